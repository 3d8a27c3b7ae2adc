package app.sdk;

import android.app.Activity;

import app.util.AppLog;

/**
 * Hands the credentials a third-party SDK reports on a login screen on to the app. The only one
 * reporting them is the WeChat login (WechatManager), which also hands the login screen its user
 * through onWeixinLogin, so here they are only logged.
 */
public class SdkLauncher {
    public static void launch(Activity activity, String channel, String thirdId) {
        AppLog.info("sdk login channel:" + channel + " thirdId:" + thirdId + " in " + activity.getClass().getSimpleName());
    }
}
