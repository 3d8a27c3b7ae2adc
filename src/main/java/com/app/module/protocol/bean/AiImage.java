/*
 * Holds one image record as plain fields: id, owning userId, prompt, a requested number and size,
 * a numeric state and a resultUrl. It extends BaseProtocol and has only getters and setters, so
 * nothing is validated or derived.
 */
package com.app.module.protocol.bean;

import com.app.module.BaseProtocol;

public class AiImage extends BaseProtocol {
    private String id;
    private int number;
    private String prompt;
    private String resultUrl;
    private String size;
    /**
     * state is an int with no named values in this code; it starts at 0, and the class places no
     * range on it.
     */
    private int state;
    private String userId;

    public String getId() {
        return id;
    }

    public int getNumber() {
        return number;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getResultUrl() {
        return resultUrl;
    }

    public String getSize() {
        return size;
    }

    public int getState() {
        return state;
    }

    public String getUserId() {
        return userId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public void setResultUrl(String resultUrl) {
        this.resultUrl = resultUrl;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
