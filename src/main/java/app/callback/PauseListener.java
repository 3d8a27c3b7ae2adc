package app.callback;

import app.request.BaseView;

/**
 * 暂停与恢复回调接口。
 */
public interface PauseListener extends BaseView {
    /**
     * Both methods are abstract here, so implementers must supply each one.
     */
    void onPause2();

    void onResume2();
}
