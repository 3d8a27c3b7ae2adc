/*
 * Fetches categories of type "explore" and passes the response list straight to the view, keeping
 * no copy. A failed reply shows its reason text instead. Each loadCategories call makes one
 * request.
 */
package app.presenter;

import com.app.module.protocol.CategoryListP;

import app.api.AppStore;
import app.service.CategoryApi;
import app.callback.CategoryListener;
import app.net.ResponseCallback;
import app.request.BaseController;
import app.request.BaseView;

public class ExploreCategoryPresenter extends BaseController {

    private CategoryListener view;

    private CategoryApi api;

    public ExploreCategoryPresenter(CategoryListener view) {
        this.view = view;
        api = AppStore.getCategoryApi();
    }


    public void loadCategories() {
        api.getCategories("explore", new ResponseCallback<CategoryListP>() {
            @Override
            public void onResponse(CategoryListP categoryListP) {
                if (handleProtocol(categoryListP)){
                    if (categoryListP.isSuccess()){
                        // The list goes out as received, possibly null. No emptiness check is made
                        // here.
                        view.onCategoriesLoaded(categoryListP.getList());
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
