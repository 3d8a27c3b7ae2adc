/*
 * Base for screen helpers that check a server response before it is used. handleError turns
 * special error codes into session updates or MessageSink calls and returns whether the caller
 * should carry on. Subclasses supply the BaseView used for toasts, and the lifecycle hooks do
 * nothing here, so subclasses override only the ones they need.
 */
package app.request;

import android.content.Context;
import android.text.TextUtils;

import app.api.NavigatorImpl;
import com.tormeza.aichat.R;
import com.app.module.BaseProtocol;
import app.service.AppHost;
import app.prefs.PrefsManager;
import app.util.AppLog;

public abstract class BaseErrorHandler {

    public Context context;

    abstract public BaseView getView();

    public boolean handleProtocol(BaseProtocol response) {
        return handleError(response, true);
    }

    /**
     * Override point for the host that supplies the MessageSink. The -101 branch calls
     * NavigatorImpl directly, so an override here does not change that branch.
     */
    public AppHost getAppHost() {
        return NavigatorImpl.getInstance();
    }

    /**
     * Checks run in this order and the first match wins. Null shows the network toast and returns
     * false. Codes -100, -205 and -102 go to the sink and return false. Code -101 stores the
     * session and returns true. A failed response with an error URL is routed and returns false.
     * Anything else returns true, including a failure with an empty error URL.
     */
    public boolean handleError(BaseProtocol response, boolean closeActivity) {
        if (response == null) {
            getView().showToastRes(R.string.network_blocking);
            return false;
        }

        if (response.getErrorCode() == -100) {
            getAppHost().getMessageSink().onLoggedOut(response.getSid());
            return false;
        }

        if (response.getErrorCode() == -101) {
            // An empty sid clears the "activity" flag. A present sid sets the flag and also
            // becomes the controller's current sid.
            if(TextUtils.isEmpty(response.getSid())) {
                PrefsManager.getInstance(NavigatorImpl.getInstance().getAppController().getContext()).putBoolean("activity", false);
            } else {
                PrefsManager.getInstance(NavigatorImpl.getInstance().getAppController().getContext()).putBoolean("activity", true);
                NavigatorImpl.getInstance().getAppController().setSid(response.getSid());
            }
            return true;
        }

        if(response.getErrorCode() == -205) {
            getAppHost().getMessageSink().onError205(response.getErrorReason(), response.getErrorUrl());
            return false;
        }

        if (response.getErrorCode() == -102) {
            getAppHost().getMessageSink().onError102(response.getErrorReason(), response.getErrorUrl());
            return false;
        }

        if (!response.isSuccess() && !TextUtils.isEmpty(response.getErrorUrl())) {
            AppLog.info("当前错误url不为空:" + response.getErrorUrl());
            getAppHost().getMessageSink().routeUrl(response.getErrorUrl());
            return false;
        }

        return true;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void onResume() {
        //NOOP
    }

    public Context getContext() {
        return context;
    }

    public void onPause() {
        //NOOP
    }

    public void onDestroy() {
        //NOOP
    }

}
