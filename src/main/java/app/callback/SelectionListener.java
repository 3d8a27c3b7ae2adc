package app.callback;

import app.request.BaseView;

/**
 * 选择/多选相关回调接口。
 * - onChecked: 勾选状态
 * - onCount: 已选择数量
 * - onLevel: 等级
 */
public interface SelectionListener extends BaseView {
    /**
     * Checked state, count and level are reported through separate calls.
     */
    void onChecked(boolean isChecked);
    void onCount(int selectedCount);
    void onLevel(int level);
}
