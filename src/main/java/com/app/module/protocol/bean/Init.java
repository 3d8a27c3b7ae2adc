/*
 * Holds app-wide settings as plain fields: a wsUrl, an imageCloudAddress, an aliToken string,
 * todayMaxToken, adRewardVideo and inviteGiveUseNumber counts, an auth flag, a vipLevel, and two
 * expiry times. Each method only reads or writes one field, and nothing is computed from them.
 */
package com.app.module.protocol.bean;

import com.app.module.BaseProtocol;

public class Init extends BaseProtocol {
    /**
     * Kept as a plain String here, separate from the AliToken class, which pairs a token with its
     * own expireTime.
     */
    private String aliToken;
    private String wsUrl;
    private String imageCloudAddress;
    private int todayMaxToken;
    private int adRewardVideo;
    private int inviteGiveUseNumber;
    /**
     * auth starts false, and vipLevel and both time fields start at 0, until a setter stores a
     * value.
     */
    private boolean auth;
    /**
     * expireTime and vipExpireAt are separate longs; no method here links them or compares either
     * one with the clock.
     */
    private long expireTime;
    private int vipLevel;
    private long vipExpireAt;

    public int getAdRewardVideo() {
        return adRewardVideo;
    }

    public String getAliToken() {
        return aliToken;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getImageCloudAddress() {
        return imageCloudAddress;
    }

    public int getInviteGiveUseNumber() {
        return inviteGiveUseNumber;
    }

    public int getTodayMaxToken() {
        return todayMaxToken;
    }

    public long getVipExpireAt() {
        return vipExpireAt;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public String getWsUrl() {
        return wsUrl;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAdRewardVideo(int adRewardVideo) {
        this.adRewardVideo = adRewardVideo;
    }

    public void setAliToken(String aliToken) {
        this.aliToken = aliToken;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setImageCloudAddress(String imageCloudAddress) {
        this.imageCloudAddress = imageCloudAddress;
    }

    public void setInviteGiveUseNumber(int inviteGiveUseNumber) {
        this.inviteGiveUseNumber = inviteGiveUseNumber;
    }

    public void setTodayMaxToken(int todayMaxToken) {
        this.todayMaxToken = todayMaxToken;
    }

    public void setVipExpireAt(long vipExpireAt) {
        this.vipExpireAt = vipExpireAt;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setWsUrl(String wsUrl) {
        this.wsUrl = wsUrl;
    }
}
