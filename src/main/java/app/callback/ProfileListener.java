package app.callback;

import app.request.BaseView;

import com.app.module.User;
import com.app.module.protocol.bean.BaseUser;

/**
 * 用户资料/认证相关回调接口。
 */
public interface ProfileListener extends BaseView {
    /**
     * Authentication passes both the User and a token string in one call.
     */
    void onRetry();
    void onProfile(BaseUser baseUser);
    void onBaseUserChanged(BaseUser user);
    void onUserAuthenticated(User user, String token);
    void onLogout();
}
