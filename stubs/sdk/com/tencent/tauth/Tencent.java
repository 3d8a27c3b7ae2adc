// Stand-in for the QQ connect SDK's entry class com.tencent.tauth.Tencent (QQ open SDK, not served on Maven Central).
// No QQ app or QQ web login is reachable here: a login answers only with what the host hands in through
// pendingResponse (a test or the start script), otherwise the user cancels; sharing reports an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

public class Tencent {
    /**
     * QQ's answer handed in by the host: access_token, expires_in, openid for the login and
     * nickname, gender, figureurl_qq_2 for the user info. Null makes every login a cancel.
     */
    public static JSONObject pendingResponse;

    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public static void setIsPermissionGranted(boolean granted) {
    }

    /** Answers at once; no activity is started, so no result comes back through onActivityResult. */
    public void login(Activity activity, String scope, IUiListener listener) {
        if (pendingResponse != null) {
            listener.onComplete(pendingResponse);
        } else {
            listener.onCancel();
        }
    }

    /** login answers directly, so the result intent holds nothing to hand on. */
    public void handleLoginData(Intent data, IUiListener listener) {
    }

    public static void handleResultData(Intent data, IUiListener listener) {
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ is not installed", null));
    }
}
