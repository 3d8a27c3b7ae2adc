/*
 * Wraps the QQ SDK for login, account binding, profile fetch and sharing, and reports back to a
 * LoginCallback view. The constructor creates one Tencent instance from the configured QQ app id,
 * plus a login listener and a share listener that hold this presenter. The static getters let
 * those listeners reach the view, the SDK instance and the binding flag when their callbacks fire.
 * A login starts with loginWithQq or qqLogin, and the SDK result must be forwarded through
 * onActivityResult. QqLoginListener then either binds or calls fetchUserInfo, whose
 * QqUserInfoListener builds a User for the view. Shares go out through shareToQq or shareToQzone
 * and end in QqShareListener.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.request.BaseController;
import app.request.BaseView;

import app.util.AppLog;

import com.app.module.BaseRuntimeData;
import com.app.module.WebForm;
import com.tencent.connect.UserInfo;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.callback.LoginCallback;

public class QqLoginPresenter extends BaseController {
    public Activity activity;
    public LoginCallback loginView;
    public IUiListener shareListener;
    public Tencent tencent;
    /**
     * Read by QqLoginListener to choose between binding the openid and fetching the user profile.
     */
    public boolean binding = false;

    public IUiListener loginListener;

    public QqLoginPresenter(Activity activity, LoginCallback loginView) {
        // The listeners are built before activity and tencent are assigned; they keep only the
        // presenter reference and read its fields at callback time.
        loginListener = new QqLoginListener(this);
        shareListener = new QqShareListener(this);
        this.activity = activity;
        tencent = Tencent.createInstance(BaseRuntimeData.getInstance().getAppConfig().qqAppId, activity);
        Tencent.setIsPermissionGranted(true);
        this.loginView = loginView;
    }

    public static LoginCallback getLoginView(QqLoginPresenter presenter) {
        return presenter.loginView;
    }

    public static Tencent getTencent(QqLoginPresenter presenter) {
        return presenter.tencent;
    }

    public static boolean isBinding(QqLoginPresenter presenter) {
        return presenter.binding;
    }

    /**
     * QQ登录
     */
    public void loginWithQq() {
        // With binding set, the login result goes to onQqBind instead of to fetchUserInfo.
        binding = true;
        AppLog.info("bindQQ loginListener:" + loginListener);
        tencent.login(activity, "get_simple_userinfo,get_user_info", loginListener);

    }

    /**
     * 获取用户QQ信息
     */
    public void fetchUserInfo(final String qqToken) {
        // Does nothing without a valid session, for example when the login listener skipped
        // storing the token because a value was empty; the view then gets no callback.
        if (tencent != null && tencent.isSessionValid()) {
            UserInfo userInfo = new UserInfo(activity, tencent.getQQToken());
            // The openid passed in as qqToken ends up on the User as its QQ token.
            userInfo.getUserInfo(new QqUserInfoListener(this, qqToken));

        }
    }

    /**
     * Maps cancel to result code 0 and error to 1; QqShareListener adds 2 for a completed share.
     * onResultCode does nothing unless a subclass overrides it.
     */
    public abstract class BaseUiListener implements IUiListener {

        @Override
        public void onCancel() {
            AppLog.info("取消");
            // Dispatches to the subclass override, so QqLoginListener hides the loading indicator
            // here.
            onResultCode(0);
        }

        @Override
        public void onWarning(int i) {
            AppLog.info("BaseUIListener onWarning i:" + i);
        }

        @Override
        public void onError(UiError e) {
            AppLog.info("错误:" + e.errorMessage);
            onResultCode(1);
        }

        public void onResultCode(int errorCode) {

        }

    }

    public boolean isQqInstalled(Context context) {
        // Returns false when no Tencent instance exists, instead of asking the SDK.
        if (tencent == null) {
            return false;
        }
        return tencent.isQQInstalled(context);
    }

    @Override
    public BaseView getView() {
        return loginView;
    }


    /**
     * 适配QQ的登录
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLog.info("QQPresenter onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        // login result
        if (requestCode == 11101 && resultCode == Activity.RESULT_OK) {
            // Reached only for request code 11101 with RESULT_OK, so a login activity returning
            // any other result code does not reach loginListener through this path.
            tencent.handleLoginData(data, loginListener);
        }
        // share results
        if (requestCode == 10103 || requestCode == 10104 || requestCode == 11103 || requestCode == 11104) {
            // Share results are forwarded for these four request codes whatever the result code
            // is.
            Tencent.handleResultData(data, shareListener);
        }
        // The loading indicator is hidden after every activity result, whatever the request code.
        loginView.hideLoadingSafely();
    }

    public void shareToQzone(WebForm webForm) {
        final Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, webForm.getShareTitle());
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, webForm.getShareDescription());
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, webForm.getUrl());
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, webForm.getShareImageUrl());
        // This extra cflag entry is the only difference from shareToQq; both send through
        // shareToQQ.
        params.putInt("cflag", 1);
        tencent.shareToQQ(activity, params, shareListener);
    }

    public void shareToQq(WebForm webForm) {
        final Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, webForm.getShareTitle());
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, webForm.getShareDescription());
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, webForm.getUrl());
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, webForm.getShareImageUrl());
        tencent.shareToQQ(activity, params, shareListener);
    }

    /**
     * Unlike loginWithQq this leaves binding untouched, so the result goes to fetchUserInfo unless
     * an earlier loginWithQq left binding true.
     */
    public void qqLogin() {
        AppLog.info("qqLogin loginListener:" + loginListener);
        tencent.login(activity, "get_simple_userinfo,get_user_info", loginListener);
    }
}
