/*
 * Handles the phone change flow: request an SMS code, then submit the phone with that code. Both
 * calls build the number by prefixing the chosen country code, and both send the same action key.
 * That key switches from edit to bind when the user has no phone yet. Results reach the view as
 * sent, failed or changed.
 */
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

public class EditPhonePresenter extends BaseController {
    private UserService userService;

    private ActionListener view;

    /**
     * Prefixed to the entered number with no separator, so "+86" and "5550100" give "+865550100".
     * setCountryCode replaces it for later requests.
     */
    private String countryCode = "+86"; // 默认中国

    public EditPhonePresenter(ActionListener view) {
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
        // The action key from getPhoneAction goes with every SMS request.
        userService.sendAuthCode(getPhoneAction(), countryCode + phone, new ResponseCallback<BaseProtocol>() {
            @Override
            public void onResponse(BaseProtocol baseP) {
                // Every outcome ends in onSmsCodeSent or onSmsCodeFailed. When handleProtocol
                // rejects the response, a fixed error string is shown instead of a server reason.
                // On success the server's message text is still shown as a toast.
                if (handleProtocol(baseP)) {
                    if (baseP.isSuccess()) {
                        view.showToast(baseP.getErrorReason());
                        view.onSmsCodeSent();
                    } else {
                        view.showToast(baseP.getErrorReason());
                        view.onSmsCodeFailed();
                    }
                } else {
                    view.showToastRes(R.string.error_get_sms);
                    view.onSmsCodeFailed();
                }
            }
        });
    }

    public String getPhoneAction() {
        User user = getUser();
        String changePhone = PhoneActions.editPhone;
        if (TextUtils.isEmpty(user.getPhone())) { // 说明手机号为空，此时用绑定手机号
            changePhone = PhoneActions.bindPhone;
        }
        return changePhone;
    }

    public void editPhone(String phone, String code) {
        // The edit uses the same action key and country prefix as the SMS request.
        userService.editPhone(getPhoneAction(), countryCode + phone, code, new ResponseCallback<User>() {
            @Override
            public void onResponse(User pageP) {
                // Loading is hidden before the result is checked, so it clears on every response
                // that reaches this callback.
                view.hideLoadingSafely();
                if (handleProtocol(pageP)) {
                    if (pageP.isSuccess()) {
                        view.showToast(pageP.getErrorReason());
                        view.onPhoneChanged();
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
