/*
 * Runs the login screen, which accepts a phone number with an SMS code or a QQ, WeChat or Google
 * sign-in. One click listener checks the input and the agreement box from the base class. It then
 * hands off to PhoneLoginPresenter, QqLoginPresenter, WechatManager or the Google sign-in intent.
 * Results come back through the listener callbacks and onActivityResult. Third-party accounts go
 * to bindUser with a channel tag, a finished login shows a toast and closes the screen, and a
 * missing phone number switches to the binding screen.
 */
package com.tormeza.aichat.activity;

import app.callback.LoginCallback;
import app.callback.ProfileListener;
import app.config.WechatManager;
import app.login.QqLoginPresenter;
import app.sdk.SdkLauncher;
import app.sdk.SdkLoginCallback;
import app.presenter.PhoneLoginPresenter;
import app.request.BaseController;
import app.util.AppLog;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.module.User;
import com.app.module.protocol.bean.BaseUser;
import com.tormeza.aichat.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class PhoneLoginActivity extends PhoneLoginBaseActivity implements ProfileListener, LoginCallback, SdkLoginCallback {

    public EditText phoneInput;
    public EditText codeInput;
    public TextView sendCodeButton;
    public TextView regionCodeView;
    public PhoneLoginPresenter loginPresenter;
    /**
     * Holds the running resend countdown so onRetry and onDestroy can cancel it; it stays null
     * until the first code request.
     */
    public CountDownTimer countDownTimer;
    public WechatManager wechatManager;
    /**
     * Starts QQ sign-in and also receives every activity result; onDestroy sets it to null.
     */
    public QqLoginPresenter thirdLoginHelper;
    /**
     * Built in initViews only on the Google channel; otherwise it stays null and the Google icon's
     * click does nothing.
     */
    public GoogleSignInClient googleSignInClient;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_phone_login);
        super.initViews(savedInstanceState);
        phoneInput = findViewById(R.id.inpu_phone);
        codeInput = findViewById(R.id.inpu_code);
        sendCodeButton = findViewById(R.id.tv_send_verify);
        regionCodeView = findViewById(R.id.tv_county);
        // wechatManager, loginPresenter and thirdLoginHelper are only assigned in createPresenter, so
        // it must have run before initViews.
        if (!wechatManager.isThirdLoginEnabled()) {
            findViewById(R.id.iv_wechat).setVisibility(View.INVISIBLE);
        }
        // The QQ icon is hidden only on the Google channel and only when QQ is not installed; on
        // other channels it stays visible.
        if (loginPresenter.isGoogleChannel() && thirdLoginHelper != null && !thirdLoginHelper.isQqInstalled(this)) {
            findViewById(R.id.iv_qq).setVisibility(View.INVISIBLE);
        }
        // The Google button and its sign-in client exist only on the Google channel, and the
        // sign-in options also ask for the account's email.
        if (loginPresenter.isGoogleChannel()) {
            setVisibilityById(R.id.iv_google, View.VISIBLE);
            GoogleSignInOptions options = new GoogleSignInOptions.
                    Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
            googleSignInClient = GoogleSignIn.getClient(this, options);
        }
        // Loads the saved "regionCode", falling back to "+86", and gives the same value to the
        // label and the presenter so both start in step.
        String defaultCode = loginPresenter.getString("regionCode", "+86");
        regionCodeView.setText(defaultCode);
        loginPresenter.setCountryCode(defaultCode);
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        findViewById(R.id.lay_login_confirm).setOnClickListener(clickListener);
        sendCodeButton.setOnClickListener(clickListener);
        findViewById(R.id.iv_back).setOnClickListener(clickListener);
        findViewById(R.id.iv_qq).setOnClickListener(clickListener);
        findViewById(R.id.iv_wechat).setOnClickListener(clickListener);
        setClickListenerById(R.id.iv_google, clickListener);
        setClickListenerById(R.id.tv_county, clickListener);
    }

    /**
     * Locks the send-code button for 60 seconds and shows the seconds left, ticking once a second.
     * For example, 42300 ms left shows "42s" because integer division drops the remainder.
     * onFinish restores the label and unlocks the button. Because the button stays disabled
     * meanwhile, a second tap cannot start a new timer over this one.
     */
    public final void startCountdown() {
        sendCodeButton.setEnabled(false);
        AppLog.info("设置不能点击");
        countDownTimer = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                sendCodeButton.setText(millisUntilFinished / 1000 + "s");
            }

            public void onFinish() {
                sendCodeButton.setText(R.string.send_verify);
                sendCodeButton.setEnabled(true);
            }
        }.start();
    }

    @Override
    public BaseController createPresenter() {
        // Presenters are created lazily, so later calls, such as those from the base class's
        // agreement links, reuse the same instances; wechatManager is fetched again through
        // getInstance on each call.
        if (loginPresenter == null) {
            loginPresenter = new PhoneLoginPresenter(this);
        }
        wechatManager = WechatManager.getInstance(getApplicationContext());
        if (thirdLoginHelper == null) {
            thirdLoginHelper = new QqLoginPresenter(this, this);
        }
        return loginPresenter;
    }

    /**
     * Stops the countdown early and makes the send button usable right away, so the user can ask
     * for a new code.
     */
    @Override
    public void onRetry() {
        sendCodeButton.setText(R.string.send_verify);
        sendCodeButton.setEnabled(true);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Moves focus to the code field once the code is on its way.
     */
    @Override
    public void onCodeSent() {
        codeInput.requestFocus();
    }

    @Override
    public void onLogin(BaseUser profile) {
        finishWithLogin(profile);
    }

    /**
     * A third-party sign-in that succeeds closes the screen the same way onLogin does.
     */
    @Override
    public void onBaseUserChanged(BaseUser user) {
        AppLog.info("thirdAuthSuccess 第三方登陆成功");
        finishWithLogin(user);
    }

    /**
     * Shared finish path for phone and third-party logins: a success toast, then the screen
     * closes.
     */
    public final void finishWithLogin(BaseUser user) {
        showToastRes(R.string.sign_in_success);
        finish();
    }

    @Override
    public void onQqLogin(User user) {
        // QQ and WeChat accounts are both passed to bindUser, tagged with their channel and with
        // an empty third argument.
        loginPresenter.bindUser("qq", user, "");
    }

    @Override
    public void onWeixinLogin(User user) {
        loginPresenter.bindUser("weixin", user, "");
    }

    @Override
    public void onQqBind(String openId) {
    }

    /**
     * Each result is first forwarded to the QQ helper, before the resultCode check, so the helper
     * also sees cancelled results. Only RESULT_OK results go on from there: 101 is the Google
     * sign-in started by the click listener and 102 is the region picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (thirdLoginHelper != null) {
            thirdLoginHelper.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 101:
                Task<GoogleSignInAccount> completedTask = GoogleSignIn.getSignedInAccountFromIntent(data);
                try {
                    // A failed task only logs the ApiException, and the user stays on this
                    // screen.
                    GoogleSignInAccount account = completedTask.getResult(ApiException.class);
                    if (account != null) {
                        // Builds a User from the account, with the display name as nickname and
                        // the ID token as googleId, and binds it under "google".
                        String name = account.getDisplayName();
                        account.getEmail();
                        String idToken = account.getIdToken();
                        User user = new User();
                        user.setNickname(name);
                        user.setGoogleId(idToken);
                        loginPresenter.bindUser("google", user, "");
                    }
                } catch (ApiException e) {
                    AppLog.info("api调用异常 " + e.toString());
                }
                break;
            case 102:
                // The region picker sends its choice back in the "regionCode" extra, which updates
                // the presenter and the label together.
                String countryCode = data.getStringExtra("regionCode");
                loginPresenter.setCountryCode(countryCode);
                regionCodeView.setText(countryCode);
        }
    }

    /**
     * Handles every button on the screen, picking the action by view id.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.lay_login_confirm) {
                String phone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToastRes(R.string.please_input_phone);
                    return;
                }
                String verify = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(verify)) {
                    showToastRes(R.string.request_input_code);
                    return;
                }
                // Login waits behind the agreement: pendingAction 1 lets the base class replay
                // this click once the dialog is confirmed, and by then the box is ticked.
                if (!isAgreementChecked()) {
                    pendingAction = 1;
                    showAgreementDialog();
                    return;
                }
                // The loading indicator is shown before the request; the code only checks that the
                // phone and code fields are non-empty after trimming.
                showLoading();
                loginPresenter.loginByCode(phone, verify);

            } else if (v.getId() == R.id.tv_send_verify) {
                String phone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToastRes(R.string.please_input_phone);
                    return;
                }
                // The countdown starts before the request is sent, and onRetry is what stops it
                // early.
                startCountdown();
                loginPresenter.sendLoginCode(phone);
            } else if (v.getId() == R.id.iv_back) {
                finish();

            } else if (v.getId() == R.id.iv_qq) {
                if (!isAgreementChecked()) {
                    // QQ sign-in is parked as action 5 until the agreement is accepted.
                    pendingAction = 5;
                    showAgreementDialog();
                    return;
                }
                showLoading();
                thirdLoginHelper.qqLogin();

            } else if (v.getId() == R.id.iv_wechat) {
                if (!isAgreementChecked()) {
                    // WeChat is parked as action 3; unlike QQ, no loading indicator is shown
                    // before handing off.
                    pendingAction = 3;
                    showAgreementDialog();
                    return;
                }
                wechatManager.loginWithWechat(PhoneLoginActivity.this);

            } else if (v.getId() == R.id.iv_google) {
                if (googleSignInClient != null) {
                    Intent signInIntent = googleSignInClient.getSignInIntent();
                    startActivityForResult(signInIntent, 101);
                }
            } else if (v.getId() == R.id.tv_county) {
                // Opens the region picker with the current code; request 102 matches the case in
                // onActivityResult.
                startActivityWithExtra(RegionCodeActivity.class, loginPresenter.getCountryCode(), 102);
            }
        }
    };

    @Override
    public void onSdkLogin(String channel, String thirdId) {
        // Passes the channel and third-party id to SdkLauncher, which starts that SDK's login.
        SdkLauncher.launch(this, channel, thirdId);
    }

    @Override
    public void onBindPhoneRequired(User user, String thirdType) {
        // Stores the third-party type under "thirdType", opens the phone-binding screen with the
        // user and closes this screen.
        loginPresenter.putString("thirdType", thirdType);
        startActivityWithForm(ThirdLoginBindPhoneActivity.class, user);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onTick and onFinish from touching the button after the screen
        // is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (thirdLoginHelper != null) {
            thirdLoginHelper = null;
        }
    }
}
