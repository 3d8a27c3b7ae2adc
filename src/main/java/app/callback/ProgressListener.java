package app.callback;

import app.request.BaseView;

/**
 * 探索列表回调接口。
 * 通知列表加载完成（是否为空）及打开某一项。
 */
public interface ProgressListener extends BaseView {
    /**
     * The loaded list and the item to open arrive through separate methods.
     */
    void onExploresLoaded(boolean isEmpty);
    void onOpenExplore(int position);
}
