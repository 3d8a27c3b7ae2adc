/*
 * Binds a third-party account to the user and shows loading until the reply. A -103 reply asks the
 * view to bind a phone, success delivers the user to onUserInfo, and other failures show the
 * reason text.
 */
package app.presenter;

import com.app.module.User;
import com.app.module.protocol.bean.BaseUser;

import app.api.AppStore;
import app.service.UserService;
import app.callback.UserListener;
import app.net.ResponseCallback;
import app.request.BaseController;
import app.request.BaseView;

public class UserBindPresenter extends BaseController {

    private UserListener view;

    private UserService api;

    public UserBindPresenter(UserListener view) {
        this.view = view;
        api = AppStore.getUserService();
    }

    public void bindUser(String thirdType,User user, String code) {
        view.showLoading();
        // Here the code goes last, after an empty string. PhoneLoginPresenter.bindUser passes them
        // the other way round.
        api.bindUser(thirdType,user,"", code, new ResponseCallback<BaseUser>() {
            @Override
            public void onResponse(BaseUser baseUser) {
                // Loading is hidden before handleProtocol, so it ends on every reply.
                view.hideLoadingSafely();
                if (handleProtocol(baseUser)) {
                    // Code -103 is checked before isSuccess. It routes to onBindPhoneRequired with
                    // the same user and third type instead of showing a toast.
                    if (baseUser.getErrorCode() == -103) {
                        view.onBindPhoneRequired(user, thirdType);
                    } else {
                        if (baseUser.isSuccess()) {
                            view.onUserInfo(baseUser);
                        } else {
                            view.showToast(baseUser.getErrorReason());
                        }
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
