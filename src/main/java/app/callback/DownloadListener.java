package app.callback;

import app.request.BaseView;

import com.app.module.protocol.bean.Update;

/**
 * 下载相关回调接口。
 * 包含下载状态变化、更新信息通知以及下载完成通知。
 */
public interface DownloadListener extends BaseView {
    /**
     * Status arrives as a plain int, with no enum restricting its values.
     */
    void onStatus(int status);
    void onUpdateAvailable(Update message);
    void onDownloaded();
}
