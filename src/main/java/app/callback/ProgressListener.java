package app.callback;

import app.request.BaseView;

/**
 * 进度回调接口。
 * 通知进度变化及进度的显示状态。
 */
public interface ProgressListener extends BaseView {
    /**
     * Visibility and the progress value arrive through separate methods.
     */
    void onVisibilityChanged(boolean visible);
    void onProgress(int progress);
}
