/*
 * BaseView callback that delivers BaseUser info, or a User plus third type when phone binding is
 * required.
 */
package app.callback;

import app.request.BaseView;

import com.app.module.User;
import com.app.module.protocol.bean.BaseUser;

/**
 * 用户相关事件回调接口。
 * 传递用户信息及登录结果。
 */
public interface UserListener extends BaseView {
    void onUserInfo(BaseUser user);
    void onBindPhoneRequired(User user, String thirdType);
}
