/*
 * BaseView callback with one no-argument method for the logout notification.
 */
package app.callback;

import app.request.BaseView;

/**
 * 退出登录回调接口。
 */
public interface AttachListener extends BaseView {
    void onLogout();
}
