package app.callback;

import app.request.BaseView;

/**
 * 占位回调接口（不声明任何方法）。
 */
public interface PlaceholderListener extends BaseView {
}
