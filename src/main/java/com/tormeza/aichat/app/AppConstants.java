package com.tormeza.aichat.app;

/**
 * Build constants.
 */
public class AppConstants {
    /** Debug build: update checks are skipped. */
    public static final boolean debug = false;

    public static class WechatConfig {
        /** App id on the WeChat open platform (placeholder: the real id is not in the sources). */
        public static final String wechatAppId = "wx0000000000000000";
    }
}
