/*
 * Loads the user's collected items page by page into one growing list, and deletes entries by id.
 * refreshCollects and loadMore share one callback. A null list on the current page tells that
 * callback to clear the held entries before it appends. loadMore passes the last response page
 * back to the API as the paging state. The view reads entries by position from the same list
 * instance that getCollectList returns, so it sees every change in place.
 */
package app.presenter;

import android.text.TextUtils;

import com.app.module.BaseProtocol;
import com.app.module.protocol.CollectListP;
import com.app.module.protocol.bean.Collect;
import com.tormeza.aichat.R;

import java.util.ArrayList;
import java.util.List;

import app.api.AppStore;
import app.service.CollectApi;
import app.callback.SelectionListener;
import app.net.ResponseCallback;
import app.request.BaseController;
import app.request.BaseView;

public class CollectListPresenter extends BaseController {

    private SelectionListener view;

    private CollectApi api;

    /**
     * Holds the last successful response page, which is passed back to getCollects on the next
     * request. Before it is replaced, a null list on it marks a fresh refresh.
     */
    private CollectListP collectPage;

    /**
     * Accumulated entries across pages. The instance is never replaced, only cleared and refilled.
     */
    private List<Collect> collects;

    public CollectListPresenter(SelectionListener view) {
        this.view = view;
        api = AppStore.getCollectApi();
        collectPage = new CollectListP();
        collects = new ArrayList<>();
    }

    public void requestDelete(int position){
        view.onDeleteRequested(position);
    }

    public void refreshCollects() {
        // Nulling the list is the signal the callback checks to clear collects, so a refresh
        // replaces the entries instead of appending to them.
        collectPage.setList(null);
        api.getCollects(collectPage, collectListener);
    }

    /**
     * A failed reply leaves both collectPage and collects unchanged, so a later loadMore retries
     * the same page.
     */
    private ResponseCallback<CollectListP> collectListener = new ResponseCallback<CollectListP>() {
        @Override
        public void onResponse(CollectListP collectListP) {
            view.hideLoadingSafely();
            if (handleProtocol(collectListP)) {
                if (collectListP.isSuccess()) {
                    // This is checked on the old page, before it is replaced below. Example: after
                    // refresh the page list is null, so 10 old entries are cleared and 10 new ones
                    // added. After loadMore the old page still holds its list, so the next 10 are
                    // appended, giving 20.
                    if (collectPage.getList() == null) {
                        collects.clear();
                    }
                    collectPage = collectListP;
                    if (collectListP.getList() != null) {
                        collects.addAll(collectListP.getList());
                    }
                    view.onCollectsChanged(collects.isEmpty());
                } else {
                    view.showToast(collectListP.getErrorReason());
                }
            }
        }
    };

    public Collect getCollect(int position){
        return collects.get(position);
    }

    public List<Collect> getCollectList() {
        return collects;
    }

    public void loadMore() {
        // No request is made on the last page, so loading is hidden here instead of in the
        // callback.
        if (collectPage.isLastPaged()) {
            view.showToastRes(R.string.text_no_more_data);
            view.hideLoadingSafely();
        } else {
            api.getCollects(collectPage, collectListener);
        }
    }

    public void onItemClick(int position) {
        view.onEditCollect(position);
    }

    /**
     * Resolving the position happens before the request, so position must be valid in collects
     * when delete is called.
     */
    public void delete(int position){
        // position is resolved to an id now. The entry with that id is removed only after the
        // server confirms, wherever another delete or a refresh has moved it meanwhile.
        String id = getCollect(position).getId();
        api.delete(id, new ResponseCallback<BaseProtocol>() {
            @Override
            public void onResponse(BaseProtocol baseProtocol) {
                if (handleProtocol(baseProtocol)) {
                    if (baseProtocol.isSuccess()) {
                        // Only the first entry with a matching id is removed. If a refresh dropped
                        // the id meanwhile, nothing is removed, but the view is still notified.
                        for (int i = 0; i < collects.size(); i++) {
                            if (TextUtils.equals(collects.get(i).getId(), id)) {
                                collects.remove(i);
                                break;
                            }
                        }
                        view.onCollectsChanged(collects.isEmpty());
                    } else {
                        view.showToast(baseProtocol.getErrorReason());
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
