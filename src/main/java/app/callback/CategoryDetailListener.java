package app.callback;

import app.request.BaseView;

import com.app.module.protocol.bean.CategoryDetail;

/**
 * 分类详情回调接口。
 * 传递分类详情及分类列表是否为空。
 */
public interface CategoryDetailListener extends BaseView {
    /**
     * Detail data and the empty flag are delivered by separate calls.
     */
    void onCategoryDetail(CategoryDetail categoryDetail);
    void onCategoriesLoaded(boolean isEmpty);
}
