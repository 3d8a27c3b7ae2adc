package app.callback;

import app.request.BaseView;

/**
 * 尺寸/激活状态回调接口。
 */
public interface SizeListener extends BaseView {
    /**
     * Size is reported as a single int; no width accompanies it.
     */
    void onSize(int height);
    void onActive(boolean isActive);
}
