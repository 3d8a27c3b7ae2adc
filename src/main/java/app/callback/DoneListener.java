/*
 * BaseView callback with one no-argument method that signals an operation is done.
 */
package app.callback;

import app.request.BaseView;

/**
 * 完成回调接口。
 * 当操作完成时通知监听方。
 */
public interface DoneListener extends BaseView {
    void onDone();
}
