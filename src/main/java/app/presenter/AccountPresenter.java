package app.presenter;

import com.app.module.BaseProtocol;

import app.callback.RefreshListener;
import app.net.ResponseCallback;
import app.request.BaseController;
import app.request.BaseView;
import app.api.AppStore;
import app.service.UserService;

/**
 * Wraps the code, phone verification and state refresh requests. Each request hides loading first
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
     * On success the same number is passed to view.onFailure, so the view knows which number the
     * code went to.
     */
    public void sendCode(final String number) {
        userService.unbindThirdAuth(number, new ResponseCallback<BaseProtocol>() {
            @Override
            public void onResponse(BaseProtocol baseP) {
                view.hideLoadingSafely();
                if (handleProtocol(baseP)) {
                    if (baseP.isSuccess()) {
                        view.onFailure(number);
                    } else {
                        view.showToast(baseP.getErrorReason());
                    }
                }
            }
        });
    }

    /**
     * The state code is passed to the service unchanged. On success only the phone is handed to
     * view.onSearch.
     */
    public void verifyPhone(final String phone, final String validateCode, final String stateCode) {
        userService.bindThirdAuth(phone, validateCode, stateCode, new ResponseCallback<BaseProtocol>() {
            @Override
            public void onResponse(BaseProtocol pwdP) {
                view.hideLoadingSafely();
                if (handleProtocol(pwdP)) {
                    if (pwdP.isSuccess()) {
                        view.onSearch(phone);
                    } else {
                        view.showToast(pwdP.getErrorReason());
                    }
                }
            }
        });
    }

    public void refreshState() {
        userService.logOff(new ResponseCallback<BaseProtocol>() {
            @Override
            public void onResponse(BaseProtocol baseP) {
                view.hideLoadingSafely();
                if (handleProtocol(baseP)) {
                    if (baseP.isSuccess()) {
                        view.onRefresh();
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
