/*
 * Holds the status fields shared by protocol objects: an error code, an error reason, an error
 * url, a sid and a nowAt value. User extends it, so the same object also carries these fields.
 */
package com.app.module;

import com.app.module.form.Form;

public class BaseProtocol extends Form {
    private int errorCode;
    private String errorReason;// 错误描述
    private String errorUrl;
    private String sid;
    private long nowAt;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public String getErrorUrl() {
        return errorUrl;
    }

    public long getNowAt() {
        return nowAt;
    }

    public String getSid() {
        return sid;
    }

    /**
     * errorCode is an int that defaults to 0, so an object whose code was never set counts as a
     * success.
     */
    public boolean isSuccess() {
        return errorCode == 0;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }

    public void setErrorUrl(String errorUrl) {
        this.errorUrl = errorUrl;
    }

    public void setNowAt(long nowAt) {
        this.nowAt = nowAt;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
