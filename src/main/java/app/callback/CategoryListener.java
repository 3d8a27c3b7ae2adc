/*
 * BaseView callback that receives a loaded list of Category items in a single call.
 */
package app.callback;

import app.request.BaseView;

import com.app.module.protocol.bean.Category;

import java.util.List;

/**
 * 分类相关回调接口。
 * 用于传递分类列表。
 */
public interface CategoryListener extends BaseView {
    void onCategoriesLoaded(List<Category> category);
}
