/*
 * Provides a third-party login screen with QQ (the one-key button), WeChat, Google and phone
 * options. The QQ and WeChat buttons require the agreement to be checked first. If it is not,
 * pendingAction stores a code for the tapped button and the agreement dialog is shown;
 * resumePendingAction later replays that click. Each provider's result arrives through its own
 * path: onQqLogin, onWeixinLogin, or onActivityResult with request code 101 for Google. All of
 * them pass the user to loginPresenter.bindUser with a type string. The presenter's answer then
 * either finishes with a toast in onUserInfo or moves on to phone binding in onBindPhoneRequired.
 */
package com.tormeza.aichat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import app.callback.UserListener;
import app.config.WechatManager;
import app.login.QqLoginPresenter;
import app.presenter.UserBindPresenter;
import app.request.BaseController;
import app.sdk.SdkLauncher;
import app.sdk.SdkLoginCallback;
import app.callback.LoginCallback;
import app.util.AppLog;

import com.app.module.User;
import com.app.module.protocol.bean.BaseUser;
import com.tormeza.aichat.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class LoginActivity extends PhoneLoginBaseActivity implements UserListener, LoginCallback, SdkLoginCallback {
    /** 第三方登录逻辑的处理类 */
    public QqLoginPresenter thirdLoginHelper;
    public UserBindPresenter loginPresenter;
    public GoogleSignInClient googleSignInClient;
    public WechatManager wechatManager;
    /** 倒计时 */
    public CountDownTimer codeTimer;
    /**
     * Dispatches on view id. Any id not matched here is ignored.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_back) {
                // 返回按钮
                finish();
            }else if(v.getId()==R.id.btn_one_key_login){
                if(!isAgreementChecked()){
                    // Code 5 matches the branch in resumePendingAction that clicks
                    // btn_one_key_login again.
                    pendingAction = 5;
                    showAgreementDialog();
                    return;
                }
                // The loading indicator is shown before QQ login starts.
                showLoading();
                thirdLoginHelper.qqLogin();
            }else if (v.getId() ==R.id.iv_wechat) {
                // 微信登录
                if(!isAgreementChecked()){
                    // Code 3 is replayed by resumePendingAction as a click on iv_wechat.
                    pendingAction = 3;
                    showAgreementDialog();
                    return;
                }
                wechatManager.login(LoginActivity.this);
            } else if (v.getId() == R.id.btn_google_login) {
                // 谷歌登录
                if (googleSignInClient != null) {
                    Intent intent = googleSignInClient.getSignInIntent();
                    // Request code 101 is matched in onActivityResult.
                    startActivityForResult(intent, 101);
                }
            } else if (v.getId() == R.id.btn_phone_login) {
                // 手机号登录
                startActivity(PhoneLoginActivity.class);
                // This screen finishes after launching phone login, so back does not return here.
                finish();
            }
        }
    };

    @Override
    public void onQqBind(String openId) {
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        findViewById(R.id.iv_back).setOnClickListener(clickListener);
        setClickListenerById(R.id.btn_one_key_login,clickListener);
        findViewById(R.id.iv_wechat).setOnClickListener(clickListener);
        setClickListenerById(R.id.btn_google_login, clickListener);
        setClickListenerById(R.id.btn_phone_login, clickListener);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        super.initViews(savedInstanceState);
        // INVISIBLE hides the WeChat icon but keeps its layout space.
        if(!wechatManager.isAvailable()){
            setVisibilityById(R.id.iv_wechat, View.INVISIBLE);
        }
        // The QQ button is hidden only on the Google channel, and only when QQ is reported not
        // installed.
        if(loginPresenter.isGoogleChannel()&&thirdLoginHelper!=null&&!thirdLoginHelper.isQqInstalled(this)){
            setVisibilityById(R.id.btn_one_key_login, View.INVISIBLE);
        }
        if (loginPresenter.isGoogleChannel()) {
            // 构建GoogleSignInClient
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
            googleSignInClient = GoogleSignIn.getClient(this, gso);
        }
    }

    /**
     * initViews dereferences wechatManager and loginPresenter, so both must be set here before it
     * runs. wechatManager is fetched again on every call.
     */
    @Override
    public BaseController createPresenter() {
        if (loginPresenter == null) {
            loginPresenter = new UserBindPresenter(this);
        }
        wechatManager = WechatManager.getInstance(getApplicationContext());
        if (thirdLoginHelper == null) {
            thirdLoginHelper = new QqLoginPresenter(this, this);
        }
        return loginPresenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The QQ helper sees every result, including cancelled ones, because it runs before the
        // result-code check.
        if (thirdLoginHelper != null) { thirdLoginHelper.onActivityResult(requestCode, resultCode, data); }
        // -1 is Activity.RESULT_OK; a cancelled or failed result stops here.
        if (resultCode != -1) { return; }
        switch (requestCode) {
            case 101:
                // 谷歌登录
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                try {
                    // getResult throws ApiException when Google sign-in failed; that case is only
                    // logged and no bind is attempted.
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    if (account != null) {
                        String name = account.getDisplayName();
                        account.getEmail();
                        String idToken = account.getIdToken();
                        User user = new User();
                        user.setNickname(name);
                        // The Google ID token is stored as the user's Google id, with the display
                        // name as nickname, and bound under the type google.
                        user.setGoogleId(idToken);
                        loginPresenter.bindUser("google", user, "");
                    }
                } catch (ApiException e) {
                    AppLog.info("api调用异常 " + e.toString());
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown is cancelled so no further ticks fire after destruction.
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
        if (thirdLoginHelper != null) { thirdLoginHelper = null; }
    }

    @Override
    public void onSdkLogin(String tag, String name) {
        SdkLauncher.launch(this,tag,name);
    }

    @Override
    public void resumePendingAction(Activity activity) {
        // A value of zero or less means no login was waiting on the agreement.
        if(pendingAction<=0) return;
        // The agreement box is marked selected first, then the stored action is replayed by
        // clicking its view.
        agreementCheckBox.setSelected(true);
        // 同意协议后继续执行之前点击的登录方式
        if(pendingAction==1){
            findViewById(R.id.btn_mi_login).performClick();
        }else if(pendingAction==2){
            findViewById(R.id.iv_mi_login_bind).performClick();
        }else if(pendingAction==3){
            findViewById(R.id.iv_wechat).performClick();
        }else if(pendingAction==5){
            findViewById(R.id.btn_one_key_login).performClick();
        }
    }

    /**
     * 微信登录成功后调 后台接口
     *
     * @param user 微信用户信息
     */
    @Override
    public void onWeixinLogin(User user) {
        // WeChat results are bound under the type weixin.
        loginPresenter.bindUser("weixin", user, "");
    }

    @Override
    public void onQqLogin(User user) {
        // QQ results are bound under the type qq.
        loginPresenter.bindUser("qq", user, "");
    }

    @Override
    public void onUserInfo(BaseUser user) {
        AppLog.info("thirdAuthSuccess 第三方登陆成功");
        // 提示用户操作成功 finish
        showMessageAndFinish(user);
    }

    /**
     * 显示消息并结束activity
     */
    public final void showMessageAndFinish(BaseUser u) {
        showToastRes(R.string.bind_success);
        finish();
    }

    @Override
    public void onBindPhoneRequired(User user, String loginType) {
        // 跳转到绑定手机号页面
        loginPresenter.putString("thirdType", loginType);
        startActivityWithForm(ThirdLoginBindPhoneActivity.class, user);
        // 注销本activity
        finish();
    }
}
