/*
 * Gates app startup on privacy acceptance, then hands off to the main screen. initViews checks the
 * presenter. If privacy is not yet accepted, a chain of dialogs runs: the initial dialog, then the
 * agree dialog, then the exit warning. Confirming any of them calls onAgreed, which records
 * acceptance and calls startNextStep to load the OAID and post a message to the inherited
 * pollHandler. The overridden callbacks then continue the flow: onOaidFinished activates the
 * presenter, onNetworkError offers a retry, and onStartMain opens MainActivity and finishes this
 * screen.
 */
package com.tormeza.aichat.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import app.widget.ConfirmDialog;
import app.callback.PauseListener;
import app.dialog.PrivacyDialog;
import app.callback.DialogCallback;
import app.presenter.SplashPresenter;
import app.request.BaseController;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.StatusBarUtils;

import com.app.base.BaseLauncherActivity;
import com.app.module.BaseRuntimeData;
import com.tormeza.aichat.R;
import com.tormeza.aichat.app.MyApplication;

/**
 * 说明：启动页
 */
public class LauncherActivity extends BaseLauncherActivity implements PauseListener {

    /**
     * Assigned in initViews from the adContainer view.
     */
    public FrameLayout container;
    /**
     * Created lazily in createPresenter, and initViews dereferences it, so createPresenter must
     * run before initViews.
     */
    public SplashPresenter presenter;

    /**
     * The notification channel is set up before presenter.activate(). The retry button of the
     * no-network dialog in onNetworkError also calls activate().
     */
    @Override
    public void onOaidFinished() {
        ((MyApplication) getApplication()).initNotificationChannel();
        presenter.activate();
    }

    public final void onAgreed() {
        // Acceptance is recorded through the presenter before any startup work begins.
        presenter.acceptPrivacy(this);
        startNextStep();
    }

    /**
     * Only two paths reach this method: initViews when privacy was already accepted, and onAgreed.
     * So startup never begins before acceptance.
     */
    public final void startNextStep() {
        BaseRuntimeData.getInstance().loadOaid();
        // pollHandler and messageWhat are inherited; this posts an empty message with that what
        // value.
        pollHandler.sendEmptyMessage(messageWhat);
    }

    /**
     * 显示隐私协议对话框
     */
    public final void showAgreeDialog() {
        PrivacyDialog dialog = new PrivacyDialog(this);
        String title = getString(R.string.privacy_policy);
        String content = getString(R.string.privacy_policy_content);
        dialog.setTitleHtml(title);
        dialog.setAgreementText(content);
        // In this dialog the cancel button carries the sure label; declining leads to the exit
        // warning, not straight out of the app.
        dialog.setCancelText(R.string.sure);
        dialog.getShadowLayout().setShadowHiddenTop(true);
        dialog.setCallback(new PrivacyDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                onAgreed();
            }

            @Override
            public void cancel() {
                showExitDialog();
            }
        });
        dialog.show();
    }

    /**
     * 显示不同意隐私协议后的警告对话框
     */
    public final void showExitDialog() {
        PrivacyDialog dialog = new PrivacyDialog(this);
        String title = getString(R.string.hint);
        String content = getString(R.string.privacy_policy_tips);
        dialog.setTitleHtml(title);
        dialog.setAgreementText(content);
        dialog.getShadowLayout().setShadowHiddenTop(false);
        // In the warning dialog, cancel is labelled exit and closes the activity. Confirm is
        // labelled read policy but still counts as agreement through onAgreed.
        dialog.setCancelText(R.string.exit_app);
        dialog.setConfirmText(R.string.read_policy);
        dialog.setCallback(new PrivacyDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                onAgreed();
            }

            @Override
            public void cancel() {
                finish(); // 用户选择退出应用
            }
        });
        dialog.show();
    }

    public void showInitialAgreeDialog() {
        PrivacyDialog dialog = new PrivacyDialog(this);
        dialog.setCallback(new PrivacyDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                onAgreed();
            }

            @Override
            public void cancel() {
                // Declining the first dialog shows the agree dialog. Of the three dialogs, only
                // the exit dialog's cancel finishes the activity.
                showAgreeDialog();
            }
        });
        dialog.show();
    }

    @Override
    public void onNetworkError() {
        // No dialog is built when AppUtils.isActivityInvalid reports this activity invalid.
        if (AppUtils.isActivityInvalid(this)) { return; }
        ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.no_net_tip), new DialogCallback() {
            @Override
            public void onCancel(Dialog dialog) {
                finish();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                presenter.activate();
            }
        });
        // Back and outside touches cannot dismiss the dialog, so the user must pick retry
        // (activate again) or cancel (finish).
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setConfirmText(R.string.retry);
        dialog.show();
    }

    @Override
    public void onStartMain() {
        Intent intent = getIntent();
        AppLog.info("协议url:" + intent.getStringExtra("client_url"));
        // When a client_url extra is present, the whole incoming intent is copied and retargeted
        // to MainActivity, so MainActivity.initViews can route that URL.
        if (!TextUtils.isEmpty(intent.getStringExtra("client_url"))) {
            Intent intent1 = new Intent(intent);
            intent1.setClass(this, MainActivity.class);
            intent1.putExtras(intent.getExtras());
            startActivity(intent1);
        }else{
            startActivity(MainActivity.class);
        }
        // The launcher finishes in both branches, so it does not stay on the back stack.
        finish();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        StatusBarUtils.setTransparentStatusBar(this);
        container = findViewById(R.id.adContainer);
        // First launch shows the dialogs; later launches go straight to startNextStep.
        if (!presenter.isPrivacyAccepted(this)) {
            showInitialAgreeDialog();
        } else {
            startNextStep();
        }
    }

    @Override
    public BaseController createPresenter() {
        // The presenter is reused if it already exists, so repeated calls return the same
        // instance.
        if (presenter == null) {
            presenter = new SplashPresenter(this);
        }
        return presenter;
    }
}
