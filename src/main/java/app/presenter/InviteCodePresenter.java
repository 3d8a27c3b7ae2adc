package app.presenter;

import com.app.module.BaseProtocol;

import app.api.AppStore;
import app.service.UserService;
import callback.InviteCodeListener;
import app.net.ResponseCallback;
import app.request.BaseController;
import app.request.BaseView;

public class InviteCodePresenter extends BaseController {

    private InviteCodeListener view;

    private UserService api;

    public InviteCodePresenter(InviteCodeListener view) {
        this.view = view;
        api = AppStore.getUserService();
    }

    /**
     * The reason text is shown on both outcomes, and only a successful response refreshes the view. The
     * response is checked with handleError(…, true) rather than handleProtocol.
     */
    public void bindInviteCode(String code) {
        api.bindInviteCode(code, new ResponseCallback<BaseProtocol>() {
            @Override
            public void onResponse(BaseProtocol baseProtocol) {
                if (handleError(baseProtocol,true)){
                    if (baseProtocol.isSuccess()){
                        view.showToast(baseProtocol.getErrorReason());
                        view.refreshInviteCode();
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
