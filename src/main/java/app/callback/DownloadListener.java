package app.callback;

import app.request.BaseView;

import com.app.module.protocol.bean.Update;

/**
 * “我的”页面回调接口。
 * 包含打开某一项、更新信息通知以及用户信息刷新通知。
 */
public interface DownloadListener extends BaseView {
    /**
     * The item arrives as its position in the presenter's list.
     */
    void onOpenItem(int position);
    void onUpdateAvailable(Update message);
    void onUserRefreshed();
}
