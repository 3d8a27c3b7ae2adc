/*
 * Attaches a view to the shared controller base without requests or state of its own.
 */
package app.presenter;

import app.callback.NoOpListener;
import app.request.BaseController;
import app.request.BaseView;

public class SettingsPresenter extends BaseController {
    private NoOpListener view;

    public SettingsPresenter(NoOpListener view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

}
