/*
 * Pairs a key string with an upToken string as plain fields on BaseProtocol; both stay null until
 * set.
 */
package com.app.module.protocol.bean;

import com.app.module.BaseProtocol;

public class UploadToken extends BaseProtocol {
    private String key;
    private String upToken;

    public String getKey() {
        return key;
    }

    public String getUpToken() {
        return upToken;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUpToken(String upToken) {
        this.upToken = upToken;
    }
}
