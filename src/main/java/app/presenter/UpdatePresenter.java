/*
 * Asks the public API whether a newer app version exists. A found update is kept for getUpdate and
 * passed to the view. Otherwise a no-update message or the server error is shown.
 */
package app.presenter;

import app.callback.UpdateListener;
import app.net.ResponseCallback;
import app.request.BaseController;
import app.request.BaseView;
import app.api.AppStore;
import app.service.PublicApi;
import app.service.UserService;

import com.app.module.protocol.bean.Update;
import com.tormeza.aichat.R;

public class UpdatePresenter extends BaseController {
    private Update update;
    private UserService userService;
    private PublicApi publicApi;

    private UpdateListener view;

    public UpdatePresenter(UpdateListener view) {
        this.view = view;
        userService = AppStore.getUserService();
        publicApi = AppStore.getPublicApi();
    }

    public void checkUpdate() {
        publicApi.checkUpdate(new ResponseCallback<Update>() {
            @Override
            public void onResponse(Update update) {
                // Loading is hidden before the result is checked, so it clears on every response
                // reaching this callback.
                view.hideLoadingSafely();
                if (handleProtocol(update)) {
                    if (update.isSuccess()) {
                        if (update.isHasNewVersion()) {
                            UpdatePresenter.this.update = update;
                            view.onUpdate(update);
                        } else {
                            view.showToastRes(R.string.not_version_update);
                        }
                    } else {
                        view.showToast(update.getErrorReason());
                    }
                }
            }
        });
    }

    /**
     * Null until a check has reported a new version. A later check that finds none keeps the
     * earlier update.
     */
    public Update getUpdate() {
        return update;
    }

    @Override
    public BaseView getView() {
        return view;
    }

}
