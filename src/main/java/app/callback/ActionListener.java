package app.callback;

import app.request.BaseView;

/**
 * 修改手机号回调接口（验证码已发送/发送失败/修改完成）。
 */
public interface ActionListener extends BaseView {
    /**
     * Implementers must handle each result separately; none have defaults.
     */
    void onSmsCodeFailed();
    void onSmsCodeSent();
    void onPhoneChanged();
}
