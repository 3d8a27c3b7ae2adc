package app.callback;

import app.request.BaseView;

/**
 * 地区选择/筛选结果回调接口。
 */
public interface SizeListener extends BaseView {
    /**
     * The chosen region arrives as its position in the filtered list.
     */
    void onRegionSelected(int position);
    void onFilterResult(boolean isEmpty);
}
