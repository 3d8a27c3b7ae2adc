/*
 * Carries app-wide settings that RuntimeData reads during startup: ids and keys for third-party
 * services, server URLs, the debug and push switches, the log tag, the channel and the version
 * fields. Fields are public and mutable with defaults such as an empty channel and push enabled,
 * so callers fill them before RuntimeData.init runs.
 */
package com.app.module;

import android.content.Context;

import app.request.MessageSink;

import app.util.AppUtils;

public class AppConfig {
    public String buglyAppId;
    public String serviceUrl;
    public String url;
    public String wsUrl;
    public boolean debug = false;
    public String wechatAppId;
    public String wechatAppSecret;
    public String corpId;
    public String qqAppId;
    /**
     * Starts as null, yet RuntimeData.init calls openDatabase on it and the push receiver routes
     * URLs through it, so it must be set before init.
     */
    public MessageSink appFunctionRouter = null;
    public String tagName = "apptag";
    public String code;
    public String imageCloudUrl;
    public String channel = "";
    public String umengKey = "";
    public String umengOneKeySecret = "";
    public int versionCode = 0;
    public String versionName = "";
    public String packageName = "";
    public boolean push = true;

    /**
     * RuntimeData.initServices calls this before initHttp, which sends versionCode and versionName as
     * the verc and ver params.
     */
    public void initVersionInfo(Context context) {
        this.versionCode = AppUtils.getVersionCode(context);
        this.versionName = AppUtils.getVersionName(context);
    }
}
