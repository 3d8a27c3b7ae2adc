/*
 * Submits an email and feedback text to the public API. The server's message is shown as a toast
 * either way, and the view is told to finish only on success, so a failed submit leaves the form
 * open.
 */
package app.presenter;

import com.app.module.BaseProtocol;

import app.api.AppStore;
import app.service.PublicApi;
import app.callback.FinishListener;
import app.net.ResponseCallback;
import app.request.BaseController;
import app.request.BaseView;

public class FeedbackPresenter extends BaseController {

    private FinishListener view;

    private PublicApi api;

    public FeedbackPresenter(FinishListener view) {
        this.view = view;
        api = AppStore.getPublicApi();
    }

    public void submitFeedback(String email,String content) {
        api.feedback(email, content, new ResponseCallback<BaseProtocol>() {
            @Override
            public void onResponse(BaseProtocol baseProtocol) {
                // Nothing is shown here when handleProtocol rejects the response.
                if (handleProtocol(baseProtocol)){
                    if (baseProtocol.isSuccess()){
                        view.showToast(baseProtocol.getErrorReason());
                        view.onFinish();
                    }else {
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
