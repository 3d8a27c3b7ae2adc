package app.presenter;

import com.app.module.BaseProtocol;

import app.callback.RefreshListener;
import app.net.ResponseCallback;
import app.request.BaseController;
import app.request.BaseView;
import app.api.AppStore;
import app.service.UserService;

/**
 * Wraps the third-party unbind, bind and log-off requests. Each request hides loading first
 * and shows the server error reason on failure.
 */
public class AccountPresenter extends BaseController {
    private UserService userService;
    private RefreshListener view;

    public AccountPresenter(RefreshListener view) {
        this.view = view;
        userService = AppStore.getUserService();
    }

    /**
     * On success the same third type is passed to view.onUnbind, so the view knows which account
     * was unbound.
     */
    public void unbindThirdAuth(final String thirdType) {
        userService.unbindThirdAuth(thirdType, new ResponseCallback<BaseProtocol>() {
            @Override
            public void onResponse(BaseProtocol baseP) {
                view.hideLoadingSafely();
                if (handleProtocol(baseP)) {
                    if (baseP.isSuccess()) {
                        view.onUnbind(thirdType);
                    } else {
                        view.showToast(baseP.getErrorReason());
                    }
                }
            }
        });
    }

    /**
     * The union id is passed to the service unchanged. On success only the third type is handed to
     * view.onBind.
     */
    public void bindThirdAuth(final String thirdType, final String openId, final String unionId) {
        userService.bindThirdAuth(thirdType, openId, unionId, new ResponseCallback<BaseProtocol>() {
            @Override
            public void onResponse(BaseProtocol pwdP) {
                view.hideLoadingSafely();
                if (handleProtocol(pwdP)) {
                    if (pwdP.isSuccess()) {
                        view.onBind(thirdType);
                    } else {
                        view.showToast(pwdP.getErrorReason());
                    }
                }
            }
        });
    }

    public void logOff() {
        userService.logOff(new ResponseCallback<BaseProtocol>() {
            @Override
            public void onResponse(BaseProtocol baseP) {
                view.hideLoadingSafely();
                if (handleProtocol(baseP)) {
                    if (baseP.isSuccess()) {
                        view.onLogOff();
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
