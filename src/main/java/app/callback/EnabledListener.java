package app.callback;

import app.request.BaseView;

/**
 * 启用状态回调。
 * 当启用状态发生变化时通知监听器。
 */
public interface EnabledListener extends BaseView {
    /**
     * Carries only a boolean; no reason or source for the change.
     */
    void onEnabled(boolean isEnabled);
}
