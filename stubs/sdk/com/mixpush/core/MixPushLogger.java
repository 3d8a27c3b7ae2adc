// Stand-in for com.mixpush.core.MixPushLogger of the MixPush SDK (not served on Maven Central): where the client
// sends its log lines.
package com.mixpush.core;

public interface MixPushLogger {
    void log(String tag, String content, Throwable throwable);

    void log(String tag, String content);
}
