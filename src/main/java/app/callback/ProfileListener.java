package app.callback;

import app.request.BaseView;

import com.app.module.User;
import com.app.module.protocol.bean.BaseUser;

/**
 * 用户资料/认证相关回调接口。
 */
public interface ProfileListener extends BaseView {
    /**
     * A bind that needs a phone passes both the User and its third type in one call.
     */
    void onRetry();
    void onLogin(BaseUser baseUser);
    void onBaseUserChanged(BaseUser user);
    void onBindPhoneRequired(User user, String thirdType);
    void onCodeSent();
}
