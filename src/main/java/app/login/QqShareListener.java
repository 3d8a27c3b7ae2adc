/*
 * Receives QQ share results; a completed share is logged and reported as result code 2, while
 * cancel and error keep the base codes 0 and 1.
 */
package app.login;

import app.util.AppLog;

public class QqShareListener extends QqLoginPresenter.BaseUiListener {
    private final QqLoginPresenter presenter;

    public QqShareListener(QqLoginPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void onComplete(Object o) {
        AppLog.info("分享 onComplete");
        onResultCode(2);
    }
}
