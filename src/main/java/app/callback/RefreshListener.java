package app.callback;

import app.request.BaseView;

/**
 * 账号绑定/注销相关回调接口。
 * - onLogOff(): 注销成功
 * - onBind(String): 绑定成功
 * - onUnbind(String): 解绑成功
 */
public interface RefreshListener extends BaseView {
    /**
     * All three must be implemented; the interface gives no default bodies.
     */
    void onLogOff();
    void onBind(String thirdType);
    void onUnbind(String thirdType);
}
