/*
 * Checks for a new app version when given a context, right after asking the chat socket to
 * reconnect. The check is skipped in debug builds, on the Google channel, and before the device is
 * activated, which SplashPresenter records under "activity". Only a found new version reaches the
 * view, and "no update" is silent.
 */
package app.presenter;

import android.content.Context;

import com.app.module.BaseRuntimeData;
import com.app.module.protocol.bean.Update;
import com.tormeza.aichat.app.AppConstants;

import app.api.AppStore;
import app.service.PublicApi;
import app.callback.VersionListener;
import app.net.ResponseCallback;
import app.prefs.PrefsManager;
import app.request.BaseController;
import app.request.BaseView;
import app.socket.ChatSocketManager;

public class UpdatePresenter2 extends BaseController {

    private VersionListener view;

    private PublicApi api;

    private Update update;

    public UpdatePresenter2(VersionListener view) {
        this.view = view;
        api = AppStore.getPublicApi();
    }

    @Override
    public void setContext(Context context) {
        // super.setContext runs first, so the context is set before reconnect and checkUpdate.
        super.setContext(context);
        ChatSocketManager.getInstance().reconnect();
        checkUpdate();
    }

    public void checkUpdate() {
        if (AppConstants.debug || isGoogleChannel()) {
            return;
        }
        Context context = BaseRuntimeData.getInstance().getContext();
        PrefsManager manager = PrefsManager.getInstance(context);
        boolean activity = manager.getBoolean("activity");
        if (!activity) {
            return;
        }
        api.checkUpdate(new ResponseCallback<Update>() {
            @Override
            public void onResponse(Update update) {
                if (handleProtocol(update)) {
                    if (update.isSuccess()) {
                        // With no new version nothing is shown, and update keeps its earlier
                        // value.
                        if (update.isHasNewVersion()) {
                            UpdatePresenter2.this.update = update;
                            view.onNewVersion(update);
                        }
                    } else {
                        view.showToast(update.getErrorReason());
                    }
                }
            }
        });
    }


    /**
     * Null until a check finds a new version.
     */
    public Update getUpdate() {
        return update;
    }

    @Override
    public BaseView getView() {
        return view;
    }

}
