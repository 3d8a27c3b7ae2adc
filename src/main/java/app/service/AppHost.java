/*
 * Host services the rest of the app reaches through one interface: the application context and
 * runtime data, the message sink, login state and the current activity, getUrl, a keyed parameter
 * store with intent helpers, several ways of starting an activity (plain, with flags, with an
 * extra string, for a result, or with a form) and the VIP handler.
 */
package app.service;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.app.module.RuntimeData;
import com.app.module.form.Form;

import app.api.VipHandler;
import app.request.MessageSink;

public interface AppHost {
    void setRuntimeData(RuntimeData runtimeData);

    Application getAppContext();

    MessageSink getMessageSink();

    RuntimeData getAppController();

    boolean isLogin();

    Activity getCurrentActivity();

    String getUrl(String url);

    void putParam(String key, Object value);

    <T> T takeParam(String key, boolean remove);

    <T> T takeIntentParam(Intent intent);

    String getIntentString(Intent intent);

    void openPage(Class<? extends Activity> cls);

    void launchWithFlags(Class<? extends Activity> cls, int flag);

    void launchWithExtra(Class<? extends Activity> cls, String ext);

    void launchForResult(Class<? extends Activity> cls, String ext, int requestCode);

    void openPageWithForm(Class<? extends Activity> cls, Form form);

    VipHandler getVipHandler();
}
