/*
 * Logs a user in by phone number and SMS code, and binds third-party accounts. Both phone calls
 * prepend countryCode, which setCountryCode can change. So sendLoginCode and then loginByCode with
 * the same phone send the same number only if the code is unchanged between them. bindUser passes
 * the code as the fourth argument after an empty string, while UserBindPresenter swaps the two.
 */
package app.presenter;

import com.app.module.BaseProtocol;
import com.app.module.User;
import com.app.module.protocol.bean.BaseUser;
import com.tormeza.aichat.R;

import app.api.AppStore;
import app.service.UserService;
import app.callback.ProfileListener;
import app.net.ResponseCallback;
import app.request.BaseController;
import app.request.BaseView;

public class PhoneLoginPresenter extends BaseController {

    private ProfileListener view;

    private UserService api;

    /**
     * Prefixed to the phone number in both login calls, so phone must be passed without a country
     * code. bindUser takes the third type, not a phone.
     */
    private String countryCode = "+86";

    public PhoneLoginPresenter(ProfileListener view) {
        this.view = view;
        api = AppStore.getUserService();
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void loginByCode(String phone, String code) {
        // Plain concatenation with no separator: phone "5551234" becomes "+865551234".
        api.login(countryCode + phone, code, new ResponseCallback<BaseUser>() {
            @Override
            public void onResponse(BaseUser baseUser) {
                // Loading is hidden before handleProtocol, so it ends even on replies that
                // handleProtocol rejects.
                view.hideLoadingSafely();
                if (handleProtocol(baseUser)){
                    if (baseUser.isSuccess()){
                        view.onLogin(baseUser);
                    }else {
                        view.showToast(baseUser.getErrorReason());
                    }
                }
            }
        });
    }

    /**
     * Sends the "login" request with the prefixed number. Success shows the reason and calls
     * onCodeSent; every other result calls onRetry.
     */
    public void sendLoginCode(String phone){
        api.sendAuthCode("login",countryCode + phone, new ResponseCallback<BaseProtocol>() {
            @Override
            public void onResponse(BaseProtocol baseUser) {
                if (handleProtocol(baseUser)){
                    if (baseUser.isSuccess()){
                        view.showToast(baseUser.getErrorReason());
                        view.onCodeSent();
                    }else {
                        view.showToast(baseUser.getErrorReason());
                        view.onRetry();
                    }
                }else {
                    // Reached when handleProtocol rejects the reply. A fixed resource message is
                    // shown, and onRetry is still called so the view can let the user send again.
                    view.showToastRes(R.string.text_wechat_auth_cancel);
                    view.onRetry();
                }
            }
        });
    }

    public void setCountryCode(String code) {
        this.countryCode = code;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void bindUser(String thirdType,User user, String code) {
        // Loading is shown here and hidden in the callback on every reply.
        view.showLoading();
        // Here the code goes after an empty string. UserBindPresenter.bindUser passes them the
        // other way round.
        api.bindUser(thirdType,user,code, "", new ResponseCallback<BaseUser>() {
            @Override
            public void onResponse(BaseUser baseUser) {
                view.hideLoadingSafely();
                if (handleProtocol(baseUser)) {
                    // Same -103 branch as UserBindPresenter, routed to onBindPhoneRequired with
                    // the same user and third type.
                    if (baseUser.getErrorCode() == -103) {
                        view.onBindPhoneRequired(user, thirdType);
                    } else {
                        if (baseUser.isSuccess()) {
                            // Success reaches onBaseUserChanged here, where UserBindPresenter
                            // calls onUserInfo.
                            view.onBaseUserChanged(baseUser);
                        } else {
                            view.showToast(baseUser.getErrorReason());
                        }
                    }
                }
            }
        });
    }
}
