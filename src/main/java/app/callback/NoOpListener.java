package app.callback;

import app.request.BaseView;

/**
 * 不声明任何方法的回调接口。
 */
public interface NoOpListener extends BaseView {

}
