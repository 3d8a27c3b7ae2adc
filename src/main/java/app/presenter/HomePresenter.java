/*
 * Binds a placeholder view to the shared controller base and adds no requests or state of its own.
 */
package app.presenter;

import app.callback.PlaceholderListener;
import app.request.BaseController;
import app.request.BaseView;

public class HomePresenter extends BaseController {
    private PlaceholderListener view;

    public HomePresenter(PlaceholderListener view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

}
