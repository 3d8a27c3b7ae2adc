/*
 * BaseView callback with one no-argument method that reports a finish event.
 */
package app.callback;

import app.request.BaseView;

/**
 * 结束/关闭回调接口。
 */
public interface FinishListener extends BaseView {
    void onFinish();
}
