/*
 * Paged response with the categories, as delivered to CategoryApi.getCategories callers.
 */
package com.app.module.protocol;

import com.app.module.BaseListProtocol;
import com.app.module.protocol.bean.Category;

import java.util.List;

public class CategoryListP extends BaseListProtocol {
    private List<Category> list;

    public List<Category> getList() {
        return list;
    }
}
