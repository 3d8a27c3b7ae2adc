/*
 * BaseView callback for startup: one method reports a network error, the other starting main.
 */
package app.callback;

import app.request.BaseView;

/**
 * 启动结果回调接口（无网络/进入主页）。
 */
public interface PauseListener extends BaseView {
    void onNetworkError();

    void onStartMain();
}
