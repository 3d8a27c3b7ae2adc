/*
 * Adds two usage counters, a bound invite code and an answerPlay mode to User.
 */
package com.app.module.protocol.bean;

import com.app.module.User;

public class BaseUser extends User {

    private int answerPlay;
    private String bindInviteCode;
    /**
     * todayUseToken and useNumber are plain ints; nothing here resets or bounds them.
     */
    private int todayUseToken;
    private int useNumber;


    public int getAnswerPlay() {
        return answerPlay;
    }

    public String getBindInviteCode() {
        return bindInviteCode;
    }

    public int getTodayUseToken() {
        return todayUseToken;
    }

    public int getUseNumber() {
        return useNumber;
    }


    /**
     * answerPlay 0, which is also the default, makes this return true. A value of 1 makes
     * isVoiceQuestionPlay true instead, and any other value makes both false.
     */
    public boolean isAllPlay() {
        return answerPlay == 0;
    }

    public boolean isVoiceQuestionPlay() {
        return answerPlay == 1;
    }

    public void setAnswerPlay(int answerPlay) {
        this.answerPlay = answerPlay;
    }

    public void setBindInviteCode(String bindInviteCode) {
        this.bindInviteCode = bindInviteCode;
    }

    public void setTodayUseToken(int todayUseToken) {
        this.todayUseToken = todayUseToken;
    }

    public void setUseNumber(int useNumber) {
        this.useNumber = useNumber;
    }


}
