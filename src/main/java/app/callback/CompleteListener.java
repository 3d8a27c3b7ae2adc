/*
 * BaseView callback with one no-argument method that signals completion.
 */
package app.callback;

import app.request.BaseView;

/**
 * 完成回调接口。
 */
public interface CompleteListener extends BaseView {
    void onComplete();
}
