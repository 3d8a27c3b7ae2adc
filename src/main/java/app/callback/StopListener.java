/*
 * BaseView callback with one no-argument method reporting a stop event.
 */
package app.callback;

import app.request.BaseView;

/**
 * 停止相关的回调接口。
 */
public interface StopListener extends BaseView {
    void onStop();
}
