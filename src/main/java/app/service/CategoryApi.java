/*
 * Fetches the categories of one type, answering through a callback.
 */
package app.service;

import com.app.module.protocol.CategoryListP;

import app.net.ResponseCallback;

public interface CategoryApi {
    void getCategories(String type, ResponseCallback<CategoryListP> responseCallback);
}
