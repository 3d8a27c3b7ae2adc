/*
 * Loads categories of type "home" into a list kept for the view. The view reads entries by
 * position and is told only whether the list is empty. openCategory only forwards a detail object
 * to the view.
 */
package app.presenter;

import com.app.module.protocol.CategoryListP;
import com.app.module.protocol.bean.Category;
import com.app.module.protocol.bean.CategoryDetail;

import java.util.ArrayList;
import java.util.List;

import app.api.AppStore;
import app.service.CategoryApi;
import app.callback.CategoryDetailListener;
import app.net.ResponseCallback;
import app.request.BaseController;
import app.request.BaseView;

public class HomeCategoryPresenter extends BaseController {

    private CategoryDetailListener view;

    private CategoryApi api;

    /**
     * The same instance is returned by getCategoryList and read by getCategory.
     */
    private List<Category> categories;

    public HomeCategoryPresenter(CategoryDetailListener view) {
        this.view = view;
        categories = new ArrayList<>();
        api = AppStore.getCategoryApi();
    }


    public Category getCategory(int position) {
        return categories.get(position);
    }

    public List<Category> getCategoryList() {
        return categories;
    }

    public void openCategory(CategoryDetail categoryDetail){
        view.onCategoryDetail(categoryDetail);
    }

    public void loadCategories() {
        // The list is not cleared before the request, so each call appends. Two successful calls
        // with 5 categories each leave 10 entries.
        api.getCategories("home", new ResponseCallback<CategoryListP>() {
            @Override
            public void onResponse(CategoryListP categoryListP) {
                if (handleProtocol(categoryListP)){
                    if (categoryListP.isSuccess()){
                        if (categoryListP.getList()!=null){
                            categories.addAll(categoryListP.getList());
                        }
                        // Passes true when nothing was added and the list was already empty.
                        view.onCategoriesLoaded(categories.isEmpty());
                    }else {
                        view.showToast(categoryListP.getErrorReason());
                    }
                }
            }
        });
    }


    @Override
    public BaseView getView() {
        return view;
    }

}
