package com.tormeza.aichat.module;

/**
 * One share target: type is the key handed back on a tap (wechatfriend, wechatmoment, qqfriend,
 * qqzone).
 */
public class ShareItem {
    private String type;
    private int imageRes;
    private int textRes;

    public ShareItem(String type, int imageRes, int textRes) {
        this.type = type;
        this.imageRes = imageRes;
        this.textRes = textRes;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getTextRes() {
        return textRes;
    }

    public String getType() {
        return type;
    }
}
