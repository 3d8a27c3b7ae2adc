/*
 * Lists explore entries for the category id and keyword set by setQuery. loadExplores clears the
 * held list, requests the full result and refills it, then tells the view whether it is empty. The
 * list instance never changes, so getExplores and getExplore(position) read it in place. Call
 * setQuery before loadExplores, or null is sent for both values.
 */
package app.presenter;

import com.app.module.protocol.ExploreListP;
import com.app.module.protocol.bean.Explore;

import java.util.ArrayList;
import java.util.List;

import app.api.AppStore;
import app.service.ExploreApi;
import app.callback.ProgressListener;
import app.net.ResponseCallback;
import app.request.BaseController;
import app.request.BaseView;

public class ExploreListPresenter extends BaseController {

    private ProgressListener view;

    private ExploreApi api;

    private List<Explore> exploreList;

    private String categoryId;

    /**
     * The keyword from the last setQuery, returned by getKeyword. It is null before the first
     * call.
     */
    private String keyword;

    public ExploreListPresenter(ProgressListener view) {
        this.view = view;
        api = AppStore.getExploreApi();
        exploreList = new ArrayList<>();
    }

    public Explore getExplore(int position){
        return exploreList.get(position);
    }

    public List<Explore> getExplores() {
        return exploreList;
    }

    public String getKeyword() {
        return keyword;
    }

    public void openExplore(int position) {
        view.onOpenExplore(position);
    }

    public void loadExplores(){
        // The list is cleared before the request, so the view sees it empty until the reply
        // arrives. A failed reply leaves it empty.
        exploreList.clear();
        api.list(categoryId,keyword, new ResponseCallback<ExploreListP>() {
            @Override
            public void onResponse(ExploreListP exploreListP) {
                // Loading is hidden before handleProtocol, so it ends on every reply.
                view.hideLoadingSafely();
                if (handleProtocol(exploreListP)){
                    if (exploreListP.isSuccess()){
                        if (exploreListP.getList()!=null){
                            exploreList.addAll(exploreListP.getList());
                        }
                        // Passes true when the reply had no entries or a null list.
                        view.onExploresLoaded(exploreList.isEmpty());
                    }else {
                        view.showToast(exploreListP.getErrorReason());
                    }
                }
            }
        });
    }

    public void setQuery(String categoryId,String keyword) {
        this.categoryId = categoryId;
        this.keyword = keyword;
    }

    @Override
    public BaseView getView() {
        return view;
    }

}
