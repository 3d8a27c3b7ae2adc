package app.callback;

import app.request.BaseView;

import com.app.module.protocol.bean.CategoryDetail;

/**
 * 分类详情回调接口。
 * 传递分类详情及加载状态。
 */
public interface CategoryDetailListener extends BaseView {
    /**
     * Detail data and the loading flag are delivered by separate calls.
     */
    void onCategoryDetail(CategoryDetail categoryDetail);
    void onLoading(boolean loading);
}
