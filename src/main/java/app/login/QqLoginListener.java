/*
 * Handles the result of a QQ login. On completion it hides the loading indicator and reads the
 * access token, expiry and openid from the JSON response. It stores them on the presenter's
 * Tencent instance, then either passes the openid to the view's bind callback or asks the
 * presenter to fetch the QQ profile, depending on the presenter's binding flag. Cancel and error
 * go through the base listener, which reports codes 0 and 1 to onResultCode, where this class also
 * hides the loading indicator.
 */
package app.login;

import android.text.TextUtils;

import com.tencent.tauth.UiError;

import app.util.AppLog;

import org.json.JSONObject;

public class QqLoginListener extends QqLoginPresenter.BaseUiListener {

    private final QqLoginPresenter presenter;

    public QqLoginListener(QqLoginPresenter presenter) {
        // BaseUiListener is an inner class of QqLoginPresenter, so its constructor needs an
        // enclosing presenter instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void onResultCode(int errorCode) {
        AppLog.info("qqCallback errorCode:" + errorCode);
        super.onResultCode(errorCode);
        QqLoginPresenter.getLoginView(presenter).hideLoadingSafely();
    }

    @Override
    public void onCancel() {
        AppLog.info("QQ登录onCancel");
        super.onCancel();
    }

    @Override
    public void onComplete(Object response) {
        QqLoginPresenter.getLoginView(presenter).hideLoadingSafely();
        AppLog.info("onComplete");
        if (null == response) {
            AppLog.error("null == response QQ登录失败");
            return;
        }
        JSONObject jsonResponse = (JSONObject) response;
        // getString throws JSONException when a key is absent; the catch below swallows it, so the
        // view gets no bind or login callback in that case.
        if (null != jsonResponse && jsonResponse.length() != 0) {
            try {
                String accessToken = jsonResponse.getString("access_token");
                String expires = jsonResponse.getString("expires_in");
                String openId = jsonResponse.getString("openid");
                AppLog.info("expires:" + expires);
                // The token and openid are stored only when all three values are non-empty, but
                // the bind or fetch branch below runs either way.
                if (!(TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(expires) || TextUtils.isEmpty(openId))) {
                    QqLoginPresenter.getTencent(presenter).setAccessToken(accessToken, expires);
                    QqLoginPresenter.getTencent(presenter).setOpenId(openId);
                }
                // Only loginWithQq sets binding to true, and qqLogin leaves it as it is.
                if (QqLoginPresenter.isBinding(presenter)) {
                    QqLoginPresenter.getLoginView(presenter).onQqBind(openId);
                } else {
                    presenter.fetchUserInfo(openId);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLog.error("QQ登录:" + e.toString());
            }
        } else {
            AppLog.info("null == jsonResponse || jsonResponse.length() == 0");
        }
    }

    @Override
    public void onError(UiError uiError) {
        AppLog.info("QQ登录onError 错误描述:" + uiError.toString());
        super.onError(uiError);
    }
}
