/*
 * Holds a user's profile, third-party account ids and VIP state, and derives VIP status from
 * vipLevel and remaining days from vipExpireAt. RuntimeData copies these fields to and from prefs
 * one key at a time, so a new field needs matching lines there to persist. Because it extends
 * BaseProtocol, the same object also carries the error fields.
 */
package com.app.module;

public class User extends BaseProtocol {
    /**
     * Only id starts as an empty string; the other string fields are null until set.
     */
    private String id = "";
    private String name;
    private String nickname;
    /**
     * RuntimeData.setUser does not write password, inviteCode, googleId or firstRegister to prefs.
     */
    private String password;
    private String phone;
    private String summary;
    private String avatarUrl;
    private int sex;
    private int height;
    private long vipExpireAt;
    private int vipLevel;
    private String qqToken;
    private String weixinToken, weixinUnionid;
    private boolean firstRegister;
    private String inviteCode;
    private String googleId;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getGoogleId() {
        return googleId;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getQqToken() {
        return qqToken;
    }

    public int getSex() {
        return sex;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Whole days left, found by integer division of the remaining milliseconds by 86,400,000; an
     * expiry 36 hours ahead gives 1. Returns 0 when vipLevel is not positive, whatever vipExpireAt
     * holds, and a past expiry gives zero or a negative number.
     */
    public long getVipDay() {
        if (!isVip()) return 0;

        long dayMillis = vipExpireAt - System.currentTimeMillis();
        long days = dayMillis / 86400000L;

        return days;
    }

    public long getVipExpireAt() {
        return vipExpireAt;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public String getWeixinToken() {
        return weixinToken;
    }

    public String getWeixinUnionid() {
        return weixinUnionid;
    }

    public boolean isFirstRegister() {
        return firstRegister;
    }

    /**
     * Built on getVipDay, so it is false whenever vipLevel is not positive; 18251 days left gives
     * true and 18250 gives false.
     */
    public boolean isPermanentVip() {
        long day = getVipDay();
        // 剩余天数超过50年视为永久会员
        return day > 18250L;
    }

    /**
     * Status comes from the level alone; an expiry time in the past does not make it false.
     */
    public boolean isVip() {
        return vipLevel > 0;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setFirstRegister(boolean firstRegister) {
        this.firstRegister = firstRegister;
    }

    public void setGoogleId(String googleId) {
        this.googleId = googleId;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQqToken(String qqToken) {
        this.qqToken = qqToken;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setVipExpireAt(long vipExpireAt) {
        this.vipExpireAt = vipExpireAt;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setWeixinToken(String weixinToken) {
        this.weixinToken = weixinToken;
    }

    public void setWeixinUnionid(String weixinUnionid) {
        this.weixinUnionid = weixinUnionid;
    }
}
