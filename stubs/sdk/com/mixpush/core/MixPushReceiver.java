// Stand-in for com.mixpush.core.MixPushReceiver of the MixPush SDK (not served on Maven Central): the app's push
// callbacks.
package com.mixpush.core;

import android.content.Context;

public abstract class MixPushReceiver {
    public abstract void onRegisterSucceed(Context context, MixPushPlatform platform);

    public abstract void onNotificationMessageClicked(Context context, MixPushMessage message);
}
