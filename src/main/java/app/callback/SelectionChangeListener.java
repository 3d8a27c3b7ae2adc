/*
 * BaseView callback that receives the current count of selected items.
 */
package app.callback;

import app.request.BaseView;

/**
 * 选择变更回调接口。
 */
public interface SelectionChangeListener extends BaseView {
    void onSelectionChanged(int selectedCount);
}
