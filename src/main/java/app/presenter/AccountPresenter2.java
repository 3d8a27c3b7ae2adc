package app.presenter;

import com.app.module.BaseProtocol;

import app.api.AppStore;
import app.api.UserService;
import app.callback.StopListener;
import app.net.ResponseCallback;
import app.request.BaseController;
import app.request.BaseView;

public class AccountPresenter2 extends BaseController {

    private StopListener view;

    private UserService api;

    public AccountPresenter2(StopListener view) {
        this.view = view;
        api = AppStore.getUserService();
    }

    /**
     * The reason text is shown on both outcomes, and only a successful response calls onStop. The
     * response is checked with handleError(…, true) rather than handleProtocol.
     */
    public void cancelAccount(String code) {
        api.cancelAccount(code, new ResponseCallback<BaseProtocol>() {
            @Override
            public void onResponse(BaseProtocol baseProtocol) {
                if (handleError(baseProtocol,true)){
                    if (baseProtocol.isSuccess()){
                        view.showToast(baseProtocol.getErrorReason());
                        view.onStop();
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
