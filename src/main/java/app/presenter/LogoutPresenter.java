/*
 * Sends the logout request through the user service and reports the outcome to the attached view.
 */
package app.presenter;

import com.app.module.BaseProtocol;

import app.callback.AttachListener;
import app.net.ResponseCallback;
import app.request.BaseController;
import app.request.BaseView;
import app.api.AppStore;
import app.service.UserService;

/**
 * The view's onLogout is reached only after the server confirms logout. A failure shows the server
 * reason.
 */
public class LogoutPresenter extends BaseController {
    private UserService userService;
    private AttachListener view;

    public LogoutPresenter(AttachListener userDetailView) {
        this.view = userDetailView;
        this.userService = AppStore.getUserService();
    }

    /**
     * Loading is hidden before handleProtocol runs, so even a response it rejects leaves no
     * spinner. In that case the view gets no further call.
     */
    public void logout() {
        userService.logout(new ResponseCallback<BaseProtocol>() {
            @Override
            public void onResponse(BaseProtocol baseP) {
                view.hideLoadingSafely();
                if (handleProtocol(baseP)) {
                    if (baseP.isSuccess()) {
                        view.onLogout();
                    } else {
                        view.showToast(baseP.getErrorReason());
                    }
                }
            }
        });
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
