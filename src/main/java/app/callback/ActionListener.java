package app.callback;

import app.request.BaseView;

/**
 * 操作结果回调接口（确认/取消/关闭）。
 */
public interface ActionListener extends BaseView {
    /**
     * Implementers must handle cancel, confirm and dismiss separately; none have defaults.
     */
    void onCancel();
    void onConfirm();
    void onDismiss();
}
