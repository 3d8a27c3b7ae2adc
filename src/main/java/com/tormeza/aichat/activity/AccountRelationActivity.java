/*
 * Account-linking screen that shows the phone number and whether QQ, Weixin and Google are bound.
 * It lets the user bind or unbind each provider, change the phone number or delete the account.
 * Every click goes through ActionClickListener, which sends the user to LoginActivity first when
 * presenter.hasVipModule() is false. Binding starts a provider login: the QQ helper,
 * WechatManager, or a Google sign-in intent with request code 101. The resulting token returns
 * through onQqBind, onSdkLogin or onActivityResult and is passed to
 * AccountPresenter.bindThirdAuth. The presenter answers through onBind, onUnbind and onLogOff, and
 * refreshBindState re-reads the user to update the views.
 */
package com.tormeza.aichat.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ansen.shape.AnsenTextView;
import com.app.base.BaseActivity;
import com.app.module.User;
import com.tormeza.aichat.R;

import app.widget.ConfirmDialog;
import app.callback.DialogCallback;
import app.callback.RefreshListener;
import app.request.BaseController;
import app.callback.LoginCallback;
import app.presenter.AccountPresenter;
import app.login.QqLoginPresenter;
import app.sdk.SdkLoginCallback;
import app.util.AppLog;
import app.api.NavigatorImpl;
import app.config.WechatManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class AccountRelationActivity extends BaseActivity implements LoginCallback, SdkLoginCallback, RefreshListener {

    /**
     * Created in createPresenter. initViews calls isGoogleChannel and every click reads it, so
     * createPresenter must run before either.
     */
    public AccountPresenter presenter;

    public TextView phoneText;

    public AnsenTextView phoneView, qqLoginView, weixinLoginView, googleLoginView;

    public WechatManager weixinApi;
    /**
     * Built on the first QQ bind click and then kept; once it exists, onActivityResult forwards
     * every result to it.
     */
    public QqLoginPresenter qqAuthHelper;
    /**
     * Set only on the Google channel. When it is null, the Google bind click does nothing.
     */
    public GoogleSignInClient googleSignInClient;

    @Override
    public void onViewReady() {
        setTitle(R.string.account_verify);
        // The back button passes false so it works without login; every other action passes true.
        setTitleLeftIcon(R.drawable.icon_back, new ActionClickListener(false));
        findViewById(R.id.delete).setOnClickListener(new ActionClickListener(true));
        findViewById(R.id.bindQQ).setOnClickListener(new ActionClickListener(true));
        findViewById(R.id.bindWeixin).setOnClickListener(new ActionClickListener(true));
        findViewById(R.id.bindGoogle).setOnClickListener(new ActionClickListener(true));
        findViewById(R.id.update).setOnClickListener(new ActionClickListener(true));
    }

    @Override
    public void onLogOff() {
        showToastRes(R.string.log_off_success);
        // Restarts MainActivity in a cleared task after the account was deleted.
        NavigatorImpl.getInstance().launchWithFlags(MainActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    public class ActionClickListener implements View.OnClickListener {

        /**
         * When true, the click goes to LoginActivity unless presenter.hasVipModule() is true, and
         * none of the branches below run.
         */
        public boolean requireLogin;

        public ActionClickListener(boolean requireLogin) {
            this.requireLogin = requireLogin;
        }

        @Override
        public void onClick(View v) {

            if (requireLogin && !presenter.hasVipModule()) {
                startActivity(LoginActivity.class);
                return;
            }

            User user = presenter.getUser();

            if (v.getId() == R.id.view_title_left) {
                finish();

            } else if (v.getId() == R.id.bindQQ) {
                // No QQ token yet starts a QQ login; otherwise the confirm dialog asks to unbind.
                if (TextUtils.isEmpty(user.getQqToken())) {
                    if (qqAuthHelper == null) {
                        qqAuthHelper = new QqLoginPresenter(AccountRelationActivity.this, AccountRelationActivity.this);
                    }
                    showLoading();
                    qqAuthHelper.loginWithQq();

                } else {
                    confirmUnbindProvider("qq");
                }

            } else if (v.getId() == R.id.bindWeixin) {
                // Whether to start a bind is decided here by the Weixin token, while
                // refreshBindState marks Weixin as bound by the unionid.
                if (TextUtils.isEmpty(user.getWeixinToken())) {
                    showLoading();
                    weixinApi.login(AccountRelationActivity.this);

                } else {
                    confirmUnbindProvider("weixin");
                }

            } else if (v.getId() == R.id.delete) {
                showDeleteAccountConfirm();

            } else if (v.getId() == R.id.update) {
                startActivity(EditPhoneActivity.class);

            } else if (v.getId() == R.id.bindGoogle) {
                // Google counts as bound when the user has a Google ID. The sign-in intent uses
                // request code 101, which onActivityResult matches.
                if (TextUtils.isEmpty(user.getGoogleId())) {
                    if (googleSignInClient != null) {
                        Intent signInIntent = googleSignInClient.getSignInIntent();
                        startActivityForResult(signInIntent, 101);
                    }
                } else {
                    confirmUnbindProvider("google");
                }
            }
        }
    }

    /**
     * Shared unbind flow for "qq", "weixin" and "google". The provider string reaches
     * unbindThirdAuth only after the user confirms, and success comes back through onUnbind.
     */
    public final void confirmUnbindProvider(final String provider) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, getString(R.string.confirm_bind), new DialogCallback() {
            @Override
            public void onConfirm(Dialog dialog) {
                showLoading();
                presenter.unbindThirdAuth(provider);
            }
        });
        confirmDialog.show();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account_relation);
        super.initViews(savedInstanceState);

        phoneText = findViewById(R.id.phone);
        phoneView = findViewById(R.id.phoneLogin);
        weixinLoginView = findViewById(R.id.weixinLogin);
        qqLoginView = findViewById(R.id.qqLogin);
        googleLoginView = findViewById(R.id.googleLogin);

        // On the Google channel only, the Google row is made visible and a sign-in client that
        // requests email is built.
        if (presenter.isGoogleChannel()) {
            setVisibilityById(R.id.googleLoginLayout, View.VISIBLE);
            googleSignInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build());
        }
    }

    @Override
    public BaseController createPresenter() {
        // weixinApi is rebuilt on every createPresenter call, whereas the presenter is created
        // only once.
        weixinApi = WechatManager.createApi(getApplicationContext());
        if (presenter == null) {
            presenter = new AccountPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results are forwarded before the RESULT_OK check, so the QQ helper also receives
        // cancelled or failed results.
        if (qqAuthHelper != null) {
            qqAuthHelper.onActivityResult(requestCode, resultCode, intent);
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Google sign-in result
            case 101:
                // getResult throws ApiException when sign-in failed. That case is only logged and
                // nothing is bound.
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
                try {
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    if (account != null) {
                        String token = account.getIdToken();
                        // A Google bind sends the ID token with an empty unionid, the same as a QQ
                        // bind.
                        presenter.bindThirdAuth("google", token, "");
                    }
                } catch (ApiException e) {
                    AppLog.info("api调用异常 " + e.toString());
                }
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from EditPhoneActivity or LoginActivity re-reads the
        // user into the views.
        refreshBindState();
    }

    public final void refreshBindState() {
        User user = presenter.getUser();

        // The bind rows and delete button follow the same hasVipModule gate that
        // ActionClickListener uses for clicks.
        if (presenter.hasVipModule()) {
            findViewById(R.id.bindLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.delete).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.bindLayout).setVisibility(View.GONE);
            findViewById(R.id.delete).setVisibility(View.GONE);
        }

        // 手机号，第三方登录
        if (TextUtils.isEmpty(user.getPhone())) {
            // INVISIBLE rather than GONE keeps the phone text's space in the layout when there is
            // no phone number.
            phoneText.setVisibility(View.INVISIBLE);
        } else {
            phoneText.setVisibility(View.VISIBLE);
            phoneText.setText(user.getPhone());
        }
        // Each indicator is passed true when its user field is non-empty, and the second argument
        // is always true. For example, a user with a QQ token but no Google ID gets
        // qqLoginView.g(true, true) and googleLoginView.g(false, true).
        phoneView.g(!TextUtils.isEmpty(user.getPhone()), true);
        qqLoginView.g(!TextUtils.isEmpty(user.getQqToken()), true);
        weixinLoginView.g(!TextUtils.isEmpty(user.getWeixinUnionid()), true);
        googleLoginView.g(!TextUtils.isEmpty(user.getGoogleId()), true);
    }

    public final void showDeleteAccountConfirm() {
        // Confirming calls logOff, and success is reported through onLogOff.
        ConfirmDialog confirmDialog = new ConfirmDialog(AccountRelationActivity.this, getString(R.string.confirm_unbind), new DialogCallback() {
            @Override
            public void onConfirm(Dialog dialog) {
                presenter.logOff();
            }
        });
        confirmDialog.show();
    }

    @Override
    public void onQqLogin(User user) {

    }

    @Override
    public void onUnbind(String provider) {
        showToastRes(R.string.untying_success);
        // Re-syncs the bind indicators with the user after an unbind.
        refreshBindState();
    }

    @Override
    public void onBind(String provider) {
        showToastRes(R.string.bind_success);
        // The refresh runs after the success toast so the newly bound provider's indicator is
        // updated.
        refreshBindState();

        if (TextUtils.equals(provider, "qq")) {

        } else if (TextUtils.equals(provider, "weixin")) {

        }
    }

    @Override
    public void onQqBind(String qqToken) {
        // QQ login result: binds with the QQ token and an empty unionid.
        presenter.bindThirdAuth("qq", qqToken, "");
    }

    @Override
    public void onSdkLogin(String weixinToken, String unionid) {
        // WeChat login result and the only bind that sends a unionid, which refreshBindState later
        // checks for the Weixin indicator.
        presenter.bindThirdAuth("weixin", weixinToken, unionid);
    }

    @Override
    public void onWeixinLogin(User user) {

    }
}
