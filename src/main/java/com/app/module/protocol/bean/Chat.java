/*
 * Holds one chat message: sender and receiver ids, content text, createTime, a completionId, and
 * flags for audio origin and text playback. Text is built up with appendText while textState moves
 * from 0 to 2, which isStart and isEnd read. isSelf compares sendId with the id of the user held
 * by BaseRuntimeData.
 */
package com.app.module.protocol.bean;

import android.text.TextUtils;

import com.app.module.BaseProtocol;
import com.app.module.BaseRuntimeData;

public class Chat extends BaseProtocol {
    private String content;
    private String id;
    private String receiveId;
    private String sendId;
    private boolean audioQuestion; //true音频来的消息


    private boolean playText = false;
    private int completionId;


    /**
     * 文字状态 0： 开始文字消息，1：文字消息，2：文字消息结束
     */
    private int textState = 0;


    /**
     * Concatenates onto the current content, so "Hel" followed by "lo" gives "Hello". If content
     * is still null, Java string rules put "null" in front of text, so content should be set first
     * through the three-argument constructor or setContent.
     */
    public void appendText(String text) {
        content += text;
    }

    public int getCompletionId() {
        return completionId;
    }

    public String getContent() {
        return content;
    }

    private long createTime;

    public long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public String getSendId() {
        return sendId;
    }

    public int getTextState() {
        return textState;
    }

    public boolean isAudioQuestion() {
        return audioQuestion;
    }

    public boolean isEnd() {
        return textState == 2;
    }

    public boolean isPlayText() {
        return playText;
    }

    /**
     * TextUtils.equals is null-safe, so a null sendId gives false unless the current user's id is
     * also null.
     */
    public boolean isSelf() {
        return TextUtils.equals(BaseRuntimeData.getInstance().getUser().getId(), sendId);
    }

    /**
     * True for a freshly created Chat because textState starts at 0; a value of 1 makes both this
     * and isEnd false.
     */
    public boolean isStart() {
        return textState == 0;
    }

    public void setAudioQuestion(boolean audioQuestion) {
        this.audioQuestion = audioQuestion;
    }

    public void setCompletionId(int completionId) {
        this.completionId = completionId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlayText(boolean playText) {
        this.playText = playText;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public void setTextState(int textState) {
        this.textState = textState;
    }

    @Override
    public String toString() {
        // Prints id, sendId, receiveId, content and createTime only; the flags, completionId and
        // textState are left out.
        return "Chat{" +
                "id='" + id + '\'' +
                ", sendId='" + sendId + '\'' +
                ", receiveId='" + receiveId + '\'' +
                ", content='" + content + '\'' +
                ", createTime=" + createTime +
                '}';
    }

    public Chat() {
    }

    public Chat(String sendId, String receiveId, String content) {
        this.sendId = sendId;
        this.receiveId = receiveId;
        this.content = content;
    }
}
