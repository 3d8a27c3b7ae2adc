package app.callback;

import app.request.BaseView;

/**
 * 收藏列表相关回调接口。
 * - onCollectsChanged: 列表变化（是否为空）
 * - onEditCollect: 编辑某条收藏
 * - onDeleteRequested: 请求删除某条收藏
 */
public interface SelectionListener extends BaseView {
    /**
     * List changes, edit and delete requests are reported through separate calls.
     */
    void onCollectsChanged(boolean isEmpty);
    void onEditCollect(int position);
    void onDeleteRequested(int position);
}
