/*
 * BaseView callback that receives an Update describing a new version.
 */
package app.callback;

import app.request.BaseView;

import com.app.module.protocol.bean.Update;

/**
 * 版本回调接口。
 * 传递版本更新信息。
 */
public interface VersionListener extends BaseView {
    void onNewVersion(Update update);
}
