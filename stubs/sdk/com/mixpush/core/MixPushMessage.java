// Stand-in for com.mixpush.core.MixPushMessage of the MixPush SDK (not served on Maven Central): a push message and
// its payload. Nothing delivers one here.
package com.mixpush.core;

public class MixPushMessage {
    String payload;

    public String getPayload() {
        return payload;
    }
}
