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
 * Sends feedback for the Collect passed to setCollect.
 */
public class FeedbackPresenter extends BaseController {
    private CollectApi feedbackRepo;
    private Collect collect;

    private ResetListener view;

    public FeedbackPresenter(ResetListener view) {
        this.view = view;
        feedbackRepo = AppStore.getCollectApi();
    }

    public void setCollect(Collect collect) {
        this.collect = collect;
    }

    /**
     * setCollect must be called first, because the collect's id and prompt are sent with the text.
     */
    public void submitFeedback(String feedback) {
        feedbackRepo.edit(collect.getId(), collect.getPrompt(), feedback, new ResponseCallback<BaseProtocol>() {
            @Override
            public void onResponse(BaseProtocol pageP) {
                if (handleProtocol(pageP)) {
                    if (pageP.isSuccess()) {
                        // onReset is called only after the server accepts the feedback.
                        view.onReset();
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
