package app.callback;

import app.request.BaseView;

/**
 * 附加事件回调接口。
 */
public interface AttachListener extends BaseView {
    /**
     * Unlike Fragment.onAttach(Context), this variant takes no parameters.
     */
    void onAttach();
}
