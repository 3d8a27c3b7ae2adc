/*
 * BaseView callback that hands an Update object to the listener in one call.
 */
package app.callback;

import app.request.BaseView;

import com.app.module.protocol.bean.Update;

/**
 * 更新信息回调接口。
 * 通过 onUpdate(Update) 向监听方传递更新信息。
 */
public interface UpdateListener extends BaseView {
    void onUpdate(Update message);
}
