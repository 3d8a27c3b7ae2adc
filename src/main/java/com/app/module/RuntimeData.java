/*
 * Abstract hub for process-wide session state: it keeps the Application, the AppConfig, the
 * current activity, the oaid and the push token, and stores the logged-in user field by field
 * through PrefsManager. Startup has two stages. init stores the context and config, loads the
 * saved user, opens the database through appFunctionRouter and pre-initialises Umeng. initServices
 * then fills the version info, initialises Umeng, builds the common HTTP parameters, registers
 * push when enabled and sets up Bugly. Afterwards, setters such as setSid, setVipInfo and
 * updateLocation keep prefs, the in-memory user and HttpClient's common parameters in step.
 * Subclasses supply getUser and may extend the loading and saving of prefs.
 */
package com.app.module;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.app.base.CoreActivity;
import com.app.module.bean.Location;
import com.app.net.NameValuePair;
import com.mixpush.core.MixPushClient;
import com.mixpush.core.MixPushLogger;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.umeng.commonsdk.utils.UMUtils;

import app.prefs.PrefsManager;

import app.api.ImageLoaderImpl;

import app.http.HttpClient;
import app.http.RequestParams;

import app.util.AppLog;
import app.util.AppUtils;
import app.util.DeviceIdUtils;

public abstract class RuntimeData {
    /**
     * Set by init; getUrl, initServices and the private init helpers dereference it, so init must
     * come first.
     */
    private AppConfig appConfig = null;
    /**
     * The Application used for every PrefsManager lookup; appExit sets it to null.
     */
    protected Application context;
    protected CoreActivity currentActivity = null;
    /**
     * Filled by loadOaid, either from prefs or from Umeng's asynchronous callback; initHttp sends
     * it as dno when the UseOaid flag is set.
     */
    private String oaid;
    /**
     * Becomes true once loadOaid has an answer, from prefs or from the callback, even when the
     * callback returned an empty result.
     */
    private boolean oaidFinish = false;
    /**
     * Set by BaseRuntimeData's push receiver on successful registration, and null before that.
     */
    protected String pushToken;

    public abstract User getUser();

    /**
     * Sends MixPush log lines to AppLog at error level; initPush installs it.
     */
    private MixPushLogger logger = new MixPushLogger() {
        @Override
        public void log(String tag, String content, Throwable throwable) {
            AppLog.error(content);
            throwable.printStackTrace();
        }

        @Override
        public void log(String tag, String content) {
            AppLog.error(content);
        }
    };


    /**
     * Drops the activity and context. Prefs-backed getters need init or initServices to run again
     * before use.
     */
    public void appExit() {
        currentActivity = null;
        context = null;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public Application getContext() {
        return context;
    }

    public CoreActivity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Returns the oaid only when one is known and no randomDeviceString is saved; otherwise it
     * returns DeviceIdUtils.getFallbackDeviceId. For example, a known oaid together with a saved
     * randomDeviceString gives the fallback id.
     */
    public String getDno() {
        String randomDeviceString = PrefsManager.getInstance(context).getString("randomDeviceString");
        if (!TextUtils.isEmpty(oaid) && TextUtils.isEmpty(randomDeviceString))
            return oaid;
        else
            return DeviceIdUtils.getFallbackDeviceId(context);
    }

    public void loadOaid() {
        // The getOaid flag is written before the asynchronous request starts, so a later call
        // reads the saved oaid from prefs instead of asking Umeng again, even if the callback
        // never stored a value.
        if (PrefsManager.getInstance(context).getBoolean("getOaid")) {
            oaid = PrefsManager.getInstance(context).getString("oaid");
            oaidFinish = true;
            AppLog.info("本地获取 oaid:" + oaid);
        } else {
            PrefsManager.getInstance(context).putBoolean("getOaid", true);
            UMConfigure.getOaid(getContext(), new OnGetOaidListener() {
                @Override
                public void onGetOaid(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        oaid = result;
                        PrefsManager.getInstance(context).putString("oaid", result);
                        // UseOaid is set only when the activity flag is not set; initHttp reads
                        // UseOaid to decide whether dno carries the oaid.
                        if (!PrefsManager.getInstance(context).getBoolean("activity"))
                            PrefsManager.getInstance(context).putBoolean("UseOaid", true);
                    }
                    // Marks completion even for an empty result, so isOaidFinish reports that the
                    // lookup ended, not that an oaid exists.
                    oaidFinish = true;
                    AppLog.info("从接口获取 oaid:" + result);
                }
            });
        }

    }

    public String getPushToken() {
        return pushToken;
    }

    public String getSid() {
        return PrefsManager.getInstance(context).getString("sid");
    }

    /**
     * Joins appConfig.url and path, adding a slash only when path lacks a leading one: root "base"
     * with "api/x" or "/api/x" both give "base/api/x". An empty or null root returns "" whatever
     * the path.
     */
    public String getUrl(String path) {
        String rootURL = appConfig.url;
        if (TextUtils.isEmpty(rootURL))
            return "";
        if (path.startsWith("/")) {
            rootURL = rootURL + path;
        } else {
            rootURL = rootURL + "/" + path;
        }
        return rootURL;
    }

    /**
     * First stage, which must run before initServices. Context and config are stored before
     * initLoginUser, which reads prefs through the context.
     */
    public void init(Application context, AppConfig appConfig) {
        this.context = context;
        this.appConfig = appConfig;
        // Logging is configured first so that messages from the later steps follow the debug
        // switch and the tag.
        AppLog.enabled = appConfig.debug;
        AppLog.defaultTag = appConfig.tagName;
        initLoginUser();
        ImageLoaderImpl.getInstance().setContext(context);
        AppLog.info("打开数据库 是否主线程:" + UMUtils.isMainProgress(this.context));
        // appConfig.appFunctionRouter is dereferenced here, so it must already be set.
        appConfig.appFunctionRouter.openDatabase();
        preInit(this.context);

    }

    /**
     * Copies each saved field into getUser() only when login_state is true, with numeric fields
     * defaulting to 0. The keys match those written by setUser, so a key changed on one side must
     * change on the other.
     */
    public void initLoginUser() {
        if (isLogin()) {
            getUser().setId(PrefsManager.getInstance(context).getString("id"));
            getUser().setName(PrefsManager.getInstance(context).getString("name"));
            getUser().setNickname(PrefsManager.getInstance(context).getString("nickname"));
            getUser().setAvatarUrl(PrefsManager.getInstance(context).getString("avatarUrl"));
            getUser().setSummary(PrefsManager.getInstance(context).getString("summary"));
            getUser().setPhone(PrefsManager.getInstance(context).getString("phone"));
            getUser().setSex(PrefsManager.getInstance(context).getIntOrDefault("sex", 0));
            getUser().setHeight(PrefsManager.getInstance(context).getIntOrDefault("height", 0));
            getUser().setQqToken(PrefsManager.getInstance(context).getString("qqToken"));
            getUser().setWeixinToken(PrefsManager.getInstance(context).getString("weixinToken"));
            getUser().setVipLevel(PrefsManager.getInstance(context).getIntOrDefault("vipLevel", 0));
            getUser().setVipExpireAt(PrefsManager.getInstance(context).getLongOrDefault("vipExpireAt", 0L));
        }
    }

    /**
     * Registers with the stored context, so init or initServices must have set it.
     */
    public void initPush() {
        AppLog.info("RuntimeData initPush");
        // The logger is set before register so that messages during registration go through
        // AppLog.
        MixPushClient.getInstance().setLogger(logger);
        MixPushClient.getInstance().register(context);
    }

    /**
     * Second stage after init. The stored context is kept if already set; the argument is used in
     * its place only when init did not run or appExit cleared it, while initBugly always receives
     * the argument. Version info must be filled before initHttp copies verc and ver, and initHttp
     * must run before initBugly, which reads the dno common param.
     */
    public void initServices(Application context) {
        if (this.context == null)
            this.context = context;
        appConfig.initVersionInfo(this.context);
        initUmeng();
        initHttp();
        if (appConfig.push) {
            initPush();
        }
        initBugly(context);
    }

    /**
     * Login state is read from prefs on every call rather than cached; setLoginStatus writes the
     * same login_state key.
     */
    public boolean isLogin() {
        return PrefsManager.getInstance(context).getBoolean("login_state");
    }

    public boolean isOaidFinish() {
        return oaidFinish;
    }

    /**
     * Clears the login flag first, then keeps a non-empty sid. It then blanks the id, names,
     * tokens, phone, avatar and VIP fields on the in-memory user and saves them so prefs hold the
     * cleared values; summary, sex and height keep their values. The static type User makes this
     * call the base setUser(User), because BaseRuntimeData's setUser(BaseUser) is an overload, not
     * an override.
     */
    public void logout(String sid) {
        setLoginStatus(false);
        if (!TextUtils.isEmpty(sid))
            setSid(sid);
        User user = getUser();
        user.setId("");
        user.setName("");
        user.setNickname("");
        user.setWeixinToken("");
        user.setQqToken("");
        user.setPhone("");
        user.setAvatarUrl("");
        user.setVipLevel(0);
        user.setVipExpireAt(0);
        setUser(user);
    }

    public void setCurrentActivity(CoreActivity currentActivity) {
        this.currentActivity = currentActivity;
    }

    /**
     * Besides writing prefs, this signs the Umeng profile and the Bugly user in with the current
     * user id, or out with an empty id, so the user id must be set before calling with true.
     */
    public void setLoginStatus(boolean loginStatus) {
        PrefsManager.getInstance(context).putBoolean("login_state", loginStatus);
        if (loginStatus) {
            MobclickAgent.onProfileSignIn(this.getUser().getId());
            CrashReport.setUserId(getUser().getId());
        } else {
            MobclickAgent.onProfileSignOff();
            CrashReport.setUserId("");
        }

    }

    public void setPhone(String phone) {
        getUser().setPhone(phone);
        PrefsManager.getInstance(context).putString("phone", phone);
    }


    public void setSid(String sid) {
        // An empty or null sid is ignored, leaving both the saved sid and the common param
        // unchanged.
        if (TextUtils.isEmpty(sid))
            return;
        PrefsManager.getInstance(context).putString("sid", sid);
        // 同步更新公共请求参数中的sid
        HttpClient.getInstance().putCommonParam("sid", sid);
    }

    /**
     * "qq" and "weixin" are also persisted; "google" is kept on the current user only. The unionid
     * is stored for weixin only.
     */
    public void setThirdAuth(String type, String openId, String unionId) {
        // Any type other than these three changes nothing.
        if (TextUtils.equals(type, "qq")) {
            getUser().setQqToken(openId);
            PrefsManager.getInstance(context).putString("qqToken", openId);
        } else if (TextUtils.equals(type, "weixin")) {
            getUser().setWeixinToken(openId);
            PrefsManager.getInstance(context).putString("weixinToken", openId);
            getUser().setWeixinUnionid(unionId);
            PrefsManager.getInstance(context).putString("weixinUnionid", unionId);
        } else if (TextUtils.equals(type, "google")) {
            getUser().setGoogleId(openId);
        }
    }

    /**
     * Writes each field under the key that initLoginUser reads back. login_state is left to
     * setLoginStatus, and weixinUnionid is saved only by setThirdAuth.
     */
    public void setUser(User user) {
        PrefsManager.getInstance(context).putString("id", user.getId());
        PrefsManager.getInstance(context).putString("name", user.getName());
        PrefsManager.getInstance(context).putString("nickname", user.getNickname());
        PrefsManager.getInstance(context).putString("avatarUrl", user.getAvatarUrl());
        PrefsManager.getInstance(context).putString("summary", user.getSummary());
        PrefsManager.getInstance(context).putString("phone", user.getPhone());
        PrefsManager.getInstance(context).putInt("sex", user.getSex());
        PrefsManager.getInstance(context).putInt("height", user.getHeight());
        PrefsManager.getInstance(context).putString("qqToken", user.getQqToken());
        PrefsManager.getInstance(context).putString("weixinToken", user.getWeixinToken());

        PrefsManager.getInstance(context).putInt("vipLevel", user.getVipLevel());
        PrefsManager.getInstance(context).putLong("vipExpireAt", user.getVipExpireAt());
    }

    /**
     * Updates memory and prefs together so that getVipDay now and a later initLoginUser agree.
     */
    public void setVipInfo(int vipLevel, long vipExpireAt) {
        getUser().setVipLevel(vipLevel);
        getUser().setVipExpireAt(vipExpireAt);
        PrefsManager.getInstance(context).putInt("vipLevel", vipLevel);
        PrefsManager.getInstance(context).putLong("vipExpireAt", vipExpireAt);

    }

    /**
     * A null location leaves lat and lon as they were; initHttp starts both as empty strings.
     */
    public void updateLocation(Location location) {
        if (location != null) {
            HttpClient.getInstance().putCommonParam("lat", "" + location.getLatitude());
            HttpClient.getInstance().putCommonParam("lon", "" + location.getLongitude());
        }
    }

    /**
     * Does nothing without a buglyAppId. The device id given to Bugly is the dno common param, so
     * initHttp must run first; if that param is absent, no device id is set.
     */
    private void initBugly(Application context) {

        if (!TextUtils.isEmpty(appConfig.buglyAppId)) {
            BuglyStrategy strategy = new CrashReport.UserStrategy(context);
            NameValuePair dnoParam = HttpClient.getInstance().getCommonParams().getParam("dno");
            if (dnoParam != null) {
                AppLog.info("当前设备号:" + dnoParam.getValue() + " 用户id:" + getUser().getId() + " buglyAppid:" + appConfig.buglyAppId);
                strategy.setDeviceID(dnoParam.getValue());
            }
            strategy.setDeviceModel(Build.BRAND + " " + Build.MODEL);
            strategy.setAppChannel(appConfig.channel);//设置渠道
            // 初始化Bugly
            CrashReport.initCrashReport(context, appConfig.buglyAppId, appConfig.debug, (CrashReport.UserStrategy) strategy);
            CrashReport.setUserId(getUser().getId());
        }
    }

    /**
     * Builds the whole set of common parameters, marked for encryption, with debug and tag taken
     * from the config, and hands it to HttpClient, replacing any earlier set.
     */
    private void initHttp() {
        RequestParams common = new RequestParams();
        common.setEncrypt(true);
        common.setDebug(appConfig.debug);
        common.setTag(appConfig.tagName);
        // 这里是公共请求参数 如平台 版本等
        common.put("pf", "android");
        common.put("pfVer", Build.VERSION.RELEASE);
        common.put("man", Build.MANUFACTURER);
        common.put("model", Build.MODEL);

        // Needs initVersionInfo first; otherwise verc is sent as 0 and ver as an empty string.
        common.put("verc", appConfig.versionCode + "");
        common.put("ver", appConfig.versionName);

        common.put("lat", "");
        common.put("lon", "");
        common.put("net", DeviceIdUtils.getNetworkType(context));
        common.put("code", appConfig.code);
        // sid is added only when one is saved; setSid adds or replaces it later.
        String sid = getSid();
        if (!TextUtils.isEmpty(sid))
            common.put("sid", sid);//赋值登录状态
        common.put("fr", appConfig.channel);
        common.put("tz", AppUtils.getTimeZoneOffset());
        String ckey = AppUtils.getSignatureHash(context);
        common.put("ckey", ckey);
        // Choosing dno: UseOaid sends the current oaid field. Otherwise, for code
        // BirthdayAssistant with the activity flag set and no randomDeviceString, dno is
        // getDeviceId when randomString is also empty and getDeviceIdWithRandom when it is not;
        // every other case uses getFallbackDeviceId. Example: BirthdayAssistant, activity true,
        // randomDeviceString empty and randomString "x" gives getDeviceIdWithRandom.
        boolean useOaid = PrefsManager.getInstance(context).getBoolean("UseOaid");
        AppLog.info("当前cky:" + ckey + " 能否使用OAID:" + useOaid + " oaid:" + oaid);
        if (useOaid)
            common.put("dno", oaid);
        else {
            if (TextUtils.equals(appConfig.code, "BirthdayAssistant")) {
                String randomDeviceString = PrefsManager.getInstance(context).getString("randomDeviceString");
                String randomString = PrefsManager.getInstance(context).getString("randomString");
                AppLog.info("randomString:" + randomString + " randomDeviceString:" + randomDeviceString);
                boolean waiBao = PrefsManager.getInstance(context).getBoolean("activity");
                if (waiBao && TextUtils.isEmpty(randomDeviceString)) {
                    if (waiBao && TextUtils.isEmpty(randomString)) {
                        common.put("dno", DeviceIdUtils.getDeviceId());
                    } else {
                        common.put("dno", DeviceIdUtils.getDeviceIdWithRandom(context));
                    }
                } else {
                    common.put("dno", DeviceIdUtils.getFallbackDeviceId(context));
                }
            } else
                common.put("dno", DeviceIdUtils.getFallbackDeviceId(context));
        }
        AppLog.info(" 公共参数数量:" + common.getParams().size());
        HttpClient.getInstance().setCommonParams(common);
    }

    /**
     * Full Umeng initialisation, run by initServices after preInit ran during init.
     */
    private void initUmeng() {
        UMConfigure.init(this.context, appConfig.umengKey, appConfig.channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Umeng's log switch is set before its pre-initialisation call.
     */
    private void preInit(Context context) {
        AppLog.info("preInit");
        UMConfigure.setLogEnabled(appConfig.debug);
        UMConfigure.preInit(context, appConfig.umengKey, appConfig.channel);
    }

}
