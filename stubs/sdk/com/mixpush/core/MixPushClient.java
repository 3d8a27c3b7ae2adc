// Stand-in for com.mixpush.core.MixPushClient of the MixPush SDK (not served on Maven Central). No vendor push
// service is reachable here: register() makes a registration id (generated once, kept per install) and reports it to
// the receiver; a notification arrives only when the host clicks one (notificationClicked).
package com.mixpush.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class MixPushClient {
    private static MixPushClient instance;
    private MixPushReceiver receiver;
    private MixPushLogger logger;

    public static synchronized MixPushClient getInstance() {
        if (instance == null) {
            instance = new MixPushClient();
        }
        return instance;
    }

    public void setPushReceiver(MixPushReceiver receiver) {
        this.receiver = receiver;
    }

    public void setLogger(MixPushLogger logger) {
        this.logger = logger;
    }

    /** The device's part: the user taps a notification carrying this payload. */
    public void notificationClicked(Context context, String payload) {
        MixPushMessage message = new MixPushMessage();
        message.payload = payload;
        receiver.onNotificationMessageClicked(context, message);
    }

    public void register(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mixpush", Context.MODE_PRIVATE);
        String regId = prefs.getString("regId", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("regId", regId).apply();
        }
        MixPushPlatform platform = new MixPushPlatform("mixpush", regId);
        if (logger != null) {
            logger.log("MixPush", "register " + platform);
        }
        if (receiver != null) {
            receiver.onRegisterSucceed(context, platform);
        }
    }
}
