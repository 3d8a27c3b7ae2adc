package app.callback;

import app.request.BaseView;

/**
 * 刷新/搜索相关回调接口。
 * - onRefresh(): 刷新
 * - onSearch(String): 按关键字搜索
 * - onFailure(String): 传递失败信息
 */
public interface RefreshListener extends BaseView {
    /**
     * All three must be implemented; the interface gives no default bodies.
     */
    void onRefresh();
    void onSearch(String word);
    void onFailure(String message);
}
