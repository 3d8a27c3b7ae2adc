package app.callback;

import com.app.module.User;

import app.request.BaseView;

/**
 * Results of the QQ and WeChat logins. A login hands over the user read from the platform; a bind
 * (account screen) hands over the QQ open id.
 */
public interface LoginCallback extends BaseView {
    void onQqLogin(User user);

    void onQqBind(String openId);

    void onWeixinLogin(User user);
}
