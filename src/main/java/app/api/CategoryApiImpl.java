/*
 * Fetches the category list of one type with a GET through the shared HttpClient, behind a lazily
 * created singleton.
 */
package app.api;

import com.app.module.BaseRuntimeData;
import com.app.module.protocol.CategoryListP;

import app.service.CategoryApi;
import app.http.HttpClient;
import app.net.ResponseCallback;

public class CategoryApiImpl implements CategoryApi {

    public static CategoryApiImpl instance;

    public static CategoryApi getInstance() {
        if (instance == null) {
            instance = new CategoryApiImpl();
        }
        return instance;
    }

    @Override
    public void getCategories(String type, ResponseCallback<CategoryListP> responseCallback) {
        // The type is appended as the only query parameter, so type "x" adds "?type=x" to the URL
        // from BaseRuntimeData.
        String url = BaseRuntimeData.getInstance().getUrl("/api/category/list") + "?type=" + type;
        HttpClient.getInstance().get(CategoryListP.class, url, responseCallback);
    }

}
