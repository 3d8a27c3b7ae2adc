/*
 * Message sink base that opens pages through NavigatorImpl; navigator is read once at
 * construction, while getNavigator fetches the singleton on every call.
 */
package app.request;

import android.app.Activity;

import app.api.NavigatorImpl;
import app.service.AppHost;
import com.app.module.form.Form;

public abstract class RouterBase implements MessageSink {
    public AppHost navigator = NavigatorImpl.getInstance();

    public AppHost getNavigator() {
        return NavigatorImpl.getInstance();
    }

    public void openPage(Class<? extends Activity> clazz) {
        navigator.openPage(clazz);
    }

    public void openPageWithForm(Class<? extends Activity> clazz, Form form) {
        navigator.openPageWithForm(clazz, form);
    }

}
