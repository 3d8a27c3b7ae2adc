/*
 * Pairs a token string with an expireTime long, set either through the two-argument constructor or
 * through the setters.
 */
package com.app.module.protocol.bean;

import com.app.module.BaseProtocol;

public class AliToken extends BaseProtocol {

    /**
     * The no-argument constructor leaves token null and expireTime 0.
     */
    public AliToken() {
    }

    public AliToken(String token, long expireTime) {
        this.token = token;
        this.expireTime = expireTime;
    }

    private String token;

    public String getToken() {
        return token;
    }

    private long expireTime;

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
