package app.presenter;

import android.text.TextUtils;

import com.app.module.BaseProtocol;
import com.app.module.User;
import com.tormeza.aichat.R;

import app.callback.ActionListener;
import app.net.ResponseCallback;
import app.request.BaseController;
import app.request.BaseView;
import app.api.AppStore;
import app.service.UserService;
import app.util.PhoneActions;

public class LoginPresenter extends BaseController {
    private UserService userService;

    private ActionListener view;

    /**
     * Prefixed directly to the typed number, so "+86" and "5551234" are sent as "+865551234".
     */
    private String countryCode = "+86"; // 默认中国

    public LoginPresenter(ActionListener view) {
        this.view = view;
        this.userService = AppStore.getUserService();
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void sendSmsCode(final String phone) {
        // The action key from getAccountPhone goes with every SMS request.
        userService.sendAuthCode(getAccountPhone(), countryCode + phone, new ResponseCallback<BaseProtocol>() {
            @Override
            public void onResponse(BaseProtocol baseP) {
                if (handleProtocol(baseP)) {
                    if (baseP.isSuccess()) {
                        // On success the server's message text is still shown to the user.
                        view.showToast(baseP.getErrorReason());
                        view.onConfirm();
                    } else {
                        view.showToast(baseP.getErrorReason());
                        view.onCancel();
                    }
                } else {
                    view.showToastRes(R.string.error_get_sms);
                    view.onCancel();
                }
            }
        });
    }

    /**
     * Uses bindPhone when the user has no phone on record, and editPhone otherwise.
     */
    public String getAccountPhone() {
        User user = getUser();
        String changePhone = PhoneActions.editPhone;
        if (TextUtils.isEmpty(user.getPhone())) { // 说明手机号为空，此时用绑定手机号
            changePhone = PhoneActions.bindPhone;
        }
        return changePhone;
    }

    public void login(String phone, String code) {
        // The login uses the same action key and country prefix as the SMS request.
        userService.editPhone(getAccountPhone(), countryCode + phone, code, new ResponseCallback<User>() {
            @Override
            public void onResponse(User pageP) {
                view.hideLoadingSafely();
                if (handleProtocol(pageP)) {
                    if (pageP.isSuccess()) {
                        view.showToast(pageP.getErrorReason());
                        view.onDismiss();
                    } else {
                        view.showToast(pageP.getErrorReason());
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
