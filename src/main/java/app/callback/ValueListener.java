/*
 * BaseView callback for a template list. It has position-based edit, delete, open and change
 * calls, plus flag, last-page and clear notifications.
 */
package app.callback;

import app.request.BaseView;

/**
 * 多用途数值回调接口。
 */
public interface ValueListener extends BaseView {
    void onEditTemplate(int position);
    void onDeleteRequested(int position);
    void onOpenTemplate(int position);
    void onTemplatesChanged(int position);
    void onFlag(boolean isChecked);
    void onLoadFinished(boolean isLastPage);
    void onClear();
}
