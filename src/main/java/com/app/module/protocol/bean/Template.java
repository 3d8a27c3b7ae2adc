/*
 * Template bean: id, state and createTime can only be read. Title, introduction, content, prompt
 * tip, like count and the collected flag can be changed in place, for example on a Template before
 * it goes to TemplateService.saveTemplate, which takes one.
 */
package com.app.module.protocol.bean;

import com.app.module.BaseProtocol;

/**
 * A chat template. state: 0 published, 1 pending review, 2 in review. createTime is in ms.
 */
public class Template extends BaseProtocol {
    private String id;
    private String title;
    private String introduction;
    private String content;
    private String promptTip;
    /**
     * Has no setter, and nothing here checks it against the 0 to 2 values named in the class
     * comment.
     */
    private int state;
    private boolean collect;
    /**
     * Settable, so a screen can change the shown count locally, for example adding one after
     * likeTemplate answers.
     */
    private int likeNumber;
    private long createTime;

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getLikeNumber() {
        return likeNumber;
    }

    public String getPromptTip() {
        return promptTip;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    /**
     * With the title, introduction and prompt-tip setters, this lets an edit screen fill a
     * Template in place.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLikeNumber(int likeNumber) {
        this.likeNumber = likeNumber;
    }

    public void setPromptTip(String promptTip) {
        this.promptTip = promptTip;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
