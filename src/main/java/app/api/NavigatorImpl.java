/*
 * Gives the rest of the app access to the stored RuntimeData and starts activities. setRuntimeData
 * must come first, since every getter and launch reads that field. A Form does not travel in the
 * Intent: launchActivity stores it under "intentParam", and takeIntentParam reads it back and
 * removes it. Every launch method funnels into launchActivity, where -1 stands for no request code
 * and no flags.
 */
package app.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import app.request.MessageSink;

import com.app.module.RuntimeData;
import com.app.module.form.Form;
import com.app.net.NameValuePair;

import app.service.AppHost;

import app.http.HttpClient;

import app.util.UrlUtils;

import java.util.Collections;
import java.util.HashMap;

public class NavigatorImpl implements AppHost {

    public static NavigatorImpl instance;
    /**
     * One map serves the whole app and is created on the first putParam; a second put under the
     * same key replaces the earlier value.
     */
    public HashMap<String, Object> params = null;
    public RuntimeData runtimeData;
    public final VipHandler vipHandler = new VipHandler();

    public static NavigatorImpl getInstance() {
        if (instance == null) {
            instance = new NavigatorImpl();
        }
        return instance;
    }

    @Override
    public void setRuntimeData(RuntimeData runtimeData) {
        this.runtimeData = runtimeData;
    }

    @Override
    public Application getAppContext() {
        return runtimeData.getContext();
    }

    @Override
    public MessageSink getMessageSink() {
        return runtimeData.getAppConfig().appFunctionRouter;
    }

    @Override
    public RuntimeData getAppController() {
        return runtimeData;
    }

    @Override
    public boolean isLogin() {
        return runtimeData.isLogin();
    }

    @Override
    public VipHandler getVipHandler() {
        return vipHandler;
    }

    @Override
    public Activity getCurrentActivity() {
        return runtimeData.getCurrentActivity();
    }

    /**
     * Appends the session id unless the URL already has a "sid" parameter.
     */
    @Override
    public String getUrl(String url) {
        url = runtimeData.getUrl(url);
        // A resolved URL without a sid parameter gains one holding the current HttpClient session
        // id, while a URL that already carries sid is returned unchanged.
        if (Uri.parse(url).getQueryParameter("sid") == null) {
            return UrlUtils.buildUrl(url, Collections.singletonList(new NameValuePair("sid", HttpClient.getInstance().getSession().getSid())));
        }
        return url;
    }

    @Override
    public void putParam(String key, Object value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(key, value);
    }

    @Override
    public <T> T takeParam(String key, boolean remove) {
        if (params == null)
            return null;
        Object result;
        // With remove set to true the value is taken out, so a second take of the same key returns
        // null.
        if (remove) {
            result = params.remove(key);
        } else {
            result = params.get(key);
        }
        return (T) (result == null ? null : result);
    }

    @Override
    public <T> T takeIntentParam(Intent intent) {
        return takeParam("intentParam", true);
    }

    @Override
    public String getIntentString(Intent intent) {
        BaseBundle bundle = intent.getExtras();
        // Without extras this returns an empty string; with extras but no "str" key it returns
        // null.
        return bundle == null ? "" : bundle.getString("str");
    }

    @Override
    public void openPage(Class<? extends Activity> cls) {
        launchWithFlags(cls, -1);
    }

    @Override
    public void launchWithFlags(Class<? extends Activity> cls, int flag) {
        launchActivity(cls, null, null, -1, flag);
    }

    @Override
    public void launchWithExtra(Class<? extends Activity> cls, String ext) {
        launchActivity(cls, null, ext, -1, -1);
    }

    @Override
    public void launchForResult(Class<? extends Activity> cls, String ext, int requestCode) {
        launchActivity(cls, null, ext, requestCode, -1);
    }

    @Override
    public void openPageWithForm(Class<? extends Activity> cls, Form form) {
        // An empty ext string counts as no extra, so only the form is passed on.
        launchActivity(cls, form, "", -1, -1);
    }


    public final void putFormParam(Form form) {
        if (form != null)
            putParam("intentParam", form);

    }

    public final void launchActivity(Class<? extends Activity> cls, Form form, String ext, int requestCode, int flags) {
        Intent intent = new Intent();
        // The form is stored before the start call, so the new page finds it in params. It stays
        // stored even if the launch below returns early.
        putFormParam(form);
        if (!TextUtils.isEmpty(ext)) {
            Bundle bundle = new Bundle();
            bundle.putString("str", ext);
            intent.putExtras(bundle);
        }

        if (flags > -1) {
            intent.setFlags(flags);
        }

        Context ctx = runtimeData.getCurrentActivity();
        // With no current activity the application context is used. The platform requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context, and CLEAR_TASK
        // also empties the task first.
        if (ctx == null) {
            ctx = runtimeData.getContext();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        if (ctx == null) return;

        intent.setClass(ctx, cls);
        // A result request needs a real activity, so when only the application context is
        // available nothing is started.
        if (requestCode > -1) {
            Activity activity = runtimeData.getCurrentActivity();
            if (activity == null) return;
            activity.startActivityForResult(intent, requestCode);
        } else {
            ctx.startActivity(intent);
        }

    }


}
