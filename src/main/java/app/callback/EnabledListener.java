package app.callback;

import app.request.BaseView;

/**
 * 图片列表回调。
 * 图片列表加载后通知监听器，参数表示列表是否为空。
 */
public interface EnabledListener extends BaseView {
    /**
     * Carries only a boolean; the images themselves stay in the presenter.
     */
    void onImagesLoaded(boolean isEmpty);
}
