/*
 * BaseView callback with one no-argument method that reports a completed save.
 */
package app.callback;

import app.request.BaseView;

/**
 * 保存完成回调接口。
 */
public interface ResetListener extends BaseView {
    void onSaved();
}
