// Stand-in for com.tencent.connect.auth.QQToken of the QQ connect SDK (not served on Maven Central): the session a
// login leaves (access token and open id).
package com.tencent.connect.auth;

public class QQToken {
    private String accessToken;
    private String openId;

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null;
    }
}
