/*
 * Presenter base that gives subclasses shared access to preferences and to the user and app
 * configuration held by BaseRuntimeData, along with navigation and VIP checks. It also adds one
 * special case to error handling. Each preference read and write goes through the PrefsManager
 * instance for the runtime context, so values written here are seen by any code that reads the
 * same keys through it.
 */
package app.request;

import android.text.TextUtils;

import com.app.module.AppConfig;
import com.app.module.BaseProtocol;
import com.app.module.BaseRuntimeData;
import com.app.module.protocol.bean.BaseUser;

import app.prefs.PrefsManager;

public abstract class BaseController extends BaseErrorHandler {

    public void putBoolean(String field, boolean value) {
        PrefsManager.getInstance(BaseRuntimeData.getInstance().getContext()).putBoolean(field, value);
    }

    public void putFloat(String field, float value) {
        PrefsManager.getInstance(BaseRuntimeData.getInstance().getContext()).putFloat(field, value);
    }

    public void putInt(String field, int value) {
        PrefsManager.getInstance(BaseRuntimeData.getInstance().getContext()).putInt(field, value);
    }

    public void putLong(String field, long value) {
        PrefsManager.getInstance(BaseRuntimeData.getInstance().getContext()).putLong(field, value);
    }

    @Override
    public boolean handleError(BaseProtocol protocol, boolean showErrorDialog) {
        // A protocol with error code -206 skips the superclass handler. The app host's message
        // sink is cast to UrlHandler, so it must be one or a ClassCastException follows; its error
        // page is shown and false is returned. A null protocol or any other code goes to the
        // superclass.
        if (protocol != null && protocol.getErrorCode() == -206) {
            UrlHandler appHost = (UrlHandler) getAppHost().getMessageSink();
            appHost.showErrorPage(protocol.getErrorReason(), protocol.getErrorUrl());
            return false;
        }
        return super.handleError(protocol, showErrorDialog);
    }

    public AppConfig getAppConfig() {
        return BaseRuntimeData.getInstance().getAppConfig();
    }

    public BaseUser getUser() {
        return BaseRuntimeData.getInstance().getUser();
    }

    /**
     * Authentication is the stored boolean under the key auth, read through getBoolean.
     */
    public boolean isAuthenticated() {
        return getBoolean("auth");
    }

    public boolean isGoogleChannel() {
        AppConfig appConfig = BaseRuntimeData.getInstance().getAppConfig();
        // TextUtils.equals tolerates a null channel and returns false in that case.
        return TextUtils.equals(appConfig.channel, "market_google_01");
    }

    public boolean hasVipModule() {
        return getAppHost().isLogin();
    }

    public boolean isVip() {
        // The short circuit reads the user only when the app host reports a login; a user at VIP
        // level 0 is not VIP.
        return hasVipModule() && getUser().getVipLevel() > 0;
    }

    /**
     * 跳转到相应页面
     *
     * @param url
     */
    public void navigateTo(String url) {
        BaseRuntimeData.getInstance().getAppConfig().appFunctionRouter.routeUrl(url);
    }

    public void navigateByKey(String key) {
        // The app host resolves the key to a URL, and that URL is handed to the router in the app
        // configuration.
        String url = (getAppHost()).getUrl(key);
        navigateTo(url);
    }

    public String getString(String field) {
        return PrefsManager.getInstance(BaseRuntimeData.getInstance().getContext()).getString(field);
    }

    public String getString(String field, String defaultValue) {
        return PrefsManager.getInstance(BaseRuntimeData.getInstance().getContext()).getStringOrDefault(field, defaultValue);
    }

    public boolean getBoolean(String field) {
        return PrefsManager.getInstance(BaseRuntimeData.getInstance().getContext()).getBoolean(field);
    }

    public boolean getBoolean(String field, boolean defaultValue) {
        return PrefsManager.getInstance(BaseRuntimeData.getInstance().getContext()).getBooleanOrDefault(field, defaultValue);
    }

    public float getFloat(String field, float defaultValue) {
        return PrefsManager.getInstance(BaseRuntimeData.getInstance().getContext()).getFloat(field, defaultValue);
    }

    public int getInt(String field) {
        return PrefsManager.getInstance(BaseRuntimeData.getInstance().getContext()).getInt(field);
    }

    public long getLong(String field) {
        return PrefsManager.getInstance(BaseRuntimeData.getInstance().getContext()).getLong(field);
    }

    public void putString(String field, String value) {
        PrefsManager.getInstance(BaseRuntimeData.getInstance().getContext()).putString(field, value);
    }

}
