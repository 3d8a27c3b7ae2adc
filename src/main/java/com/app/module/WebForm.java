/*
 * Carries a page url and title plus a share title, description, image url and thumbnail bytes as
 * one Form object. The constructors fill url, then title, then the two share texts. The image url
 * and thumbnail are set only through setters, and every field not set stays null.
 */
package com.app.module;

import com.app.module.form.Form;

public class WebForm extends  Form {
    private String url;
    private String title;
    private String shareTitle;
    private String shareDescription;
    private String shareImageUrl;
    /**
     * Stored and returned as the same array reference, without a copy, so later changes to the
     * caller's array show through getThumbData.
     */
    private byte[] thumbData;

    public WebForm() {
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public byte[] getThumbData() {
        return thumbData;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setThumbData(byte[] thumbData) {
        this.thumbData = thumbData;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    public WebForm(String url) {
        this.url = url;
    }

    public WebForm(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public WebForm(String url, String title, String shareTitle, String shareDescription) {
        this.url = url;
        this.title = title;
        this.shareTitle = shareTitle;
        this.shareDescription = shareDescription;
    }
}
