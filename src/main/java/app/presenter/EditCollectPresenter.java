/*
 * Sends an edit for one stored collect entry, keeping its original prompt and replacing its text.
 * The view is told once the server accepts the edit, and a rejected edit shows the server reason.
 */
package app.presenter;

import com.app.module.BaseProtocol;
import com.app.module.protocol.bean.Collect;

import app.callback.ResetListener;
import app.net.ResponseCallback;
import app.request.BaseController;
import app.request.BaseView;
import app.api.AppStore;
import app.service.CollectApi;

/**
 * Saves the edited text of the Collect passed to setCollect.
 */
public class EditCollectPresenter extends BaseController {
    private CollectApi collectApi;
    private Collect collect;

    private ResetListener view;

    public EditCollectPresenter(ResetListener view) {
        this.view = view;
        collectApi = AppStore.getCollectApi();
    }

    public void setCollect(Collect collect) {
        this.collect = collect;
    }

    /**
     * setCollect must have been called first, because the id and prompt are read from that object.
     * The edited text is sent as given.
     */
    public void editCollect(String text) {
        collectApi.edit(collect.getId(), collect.getPrompt(), text, new ResponseCallback<BaseProtocol>() {
            @Override
            public void onResponse(BaseProtocol pageP) {
                if (handleProtocol(pageP)) {
                    if (pageP.isSuccess()) {
                        // onSaved is called only after the server accepts the edit.
                        view.onSaved();
                    } else {
                        view.showToast(pageP.getErrorReason());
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
