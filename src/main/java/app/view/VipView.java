package app.view;

import app.request.BaseView;

/**
 * VIP center screen, told how many goods columns to show once the order types are loaded.
 */
public interface VipView extends BaseView {
    void setGoodsColumns(int columns);
}
