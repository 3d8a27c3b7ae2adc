/*
 * Wires a presenter into the activity lifecycle and routes navigation, toasts, loading dialogs and
 * activity results through shared helpers. onCreate asks the subclass for a presenter, hands it
 * this activity as context, then runs initViews and onViewReady. onResume, onPause and onDestroy
 * are forwarded to the same presenter, and onResume also registers this activity as current with
 * NavigatorImpl's app controller. Loading dialogs can be shown at once or after delayMillis on the
 * main-thread handler, and cancelLoading clears both pending and shown ones. Activity results
 * reach an optional resultCallback after the framework handles them.
 */
package com.app.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.api.NavigatorImpl;
import app.request.BaseErrorHandler;
import app.util.AppLog;
import app.util.AppUtils;

import com.app.module.form.Form;

import callback.ActivityResultCallback;
import app.callback.DialogCallback;
import app.toast.ToastUtil;
import permission.PermissionUtil;
import app.loading.DialogUtil;
import app.loading.LoadingUtil;
import app.support.ContextUtils;

public abstract class CoreActivity extends AppCompatActivity {
    /**
     * Null when createPresenter returns null; every lifecycle forward checks for that.
     */
    public BaseErrorHandler presenter = null;
    public final int delayMillis = 1500; // 延迟时间(ms)
    public ActivityResultCallback resultCallback = null;
    public Runnable delayedTask;

    /**
     * Main-looper handler used only to post DelayedLoadingTask; its handleMessage ignores
     * messages.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

        }
    };

    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    public void showToastRes(int resID) {
        showToast(getString(resID));
    }

    public abstract BaseErrorHandler createPresenter();

    public void initViews(Bundle savedInstanceState) {
    }

    public void onViewReady() {
    }

    public ActivityResultCallback getResultCallback() {
        return resultCallback;
    }

    @SuppressWarnings("unchecked")
    public <T> T getIntentParam() {
        // The cast is unchecked, so a wrong T fails with ClassCastException where the caller
        // assigns the result, not here.
        return (T) NavigatorImpl.getInstance().takeIntentParam(getIntent());
    }

    public String getIntentString() {
        return NavigatorImpl.getInstance().getIntentString(getIntent());
    }

    public void setResultCallback(ActivityResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public void startActivity(Class<? extends Activity> cls) {
        NavigatorImpl.getInstance().openPage(cls);
    }

    public void startActivityForResult(Class<? extends Activity> cls, int requestCode) {
        NavigatorImpl.getInstance().launchForResult(cls, null, requestCode);
    }

    public void startActivityWithForm(Class<? extends Activity> cls, Form form) {
        NavigatorImpl.getInstance().openPageWithForm(cls, form);
    }

    public void startActivityWithExtra(Class<? extends Activity> cls, String extra, int requestCode) {
        NavigatorImpl.getInstance().launchForResult(cls, extra, requestCode);
    }

    public final void setClickListenerById(int resId, View.OnClickListener listener) {
        setClickListener(findViewById(resId), listener);
    }

    public final void setClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * With showNow false, a DelayedLoadingTask runs after delayMillis (1500 ms) and calls back
     * here with showNow true. The check that the activity is still valid therefore happens when
     * the dialog would appear, not when it was scheduled.
     */
    public void showLoadingDialog(String msg, boolean cancelable, boolean showNow) {
        if (showNow) {
            if (AppUtils.isActivityInvalid(this)) {
                return;
            }
            DialogUtil.showLoading(this, msg, cancelable);
        } else {
            // Each delayed call overwrites delayedTask; earlier tasks stay posted, but
            // cancelLoading removes them all.
            handler.postDelayed(delayedTask = new DelayedLoadingTask(msg, cancelable), delayMillis);
        }
    }

    /**
     * Shows a cancelable dialog with an empty message immediately.
     */
    public void showLoading() {
        showLoadingDialog("", true, true);
    }

    public class DelayedLoadingTask implements Runnable {
        public String message;
        public boolean cancelable;

        public DelayedLoadingTask(String message, boolean cancelable) {
            this.message = message;
            this.cancelable = cancelable;
        }

        @Override
        public void run() {
            showLoadingDialog(message, cancelable, true);
        }
    }

    public void cancelLoading() {
        if (delayedTask != null) {
            // A null token removes every callback and message on this handler, not only the latest
            // delayed task; this runs only while delayedTask is set.
            handler.removeCallbacksAndMessages(null);
            delayedTask = null;
        }
        // Both dismiss calls run even when nothing was delayed, so a dialog shown immediately is
        // closed too.
        DialogUtil.dismiss();
        LoadingUtil.dismiss();
    }

    public abstract void showDialog(String title, String content, String leftText, String rightText, DialogCallback callback);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLog.info("onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // The callback runs after super and receives every result, whatever its request code.
        if (resultCallback != null) {
            resultCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter gets its context before initViews, so view setup can already use it.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.setContext(this);
        }
        initViews(savedInstanceState);
        onViewReady();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A loading dialog this activity still shows goes with it; hideLoadingSafely skips it while finishing.
        if (DialogUtil.dialog != null && !ContextUtils.isContextAlive(DialogUtil.dialog.getContext())) {
            DialogUtil.dismiss();
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are also handed to PermissionUtil together with this activity.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //更新当前activity
        NavigatorImpl.getInstance().getAppController().setCurrentActivity(this);
        if (presenter != null) {
            presenter.onResume();
        }
    }


    public void hideLoadingSafely() {
        // A finishing activity keeps its dialog here; onDestroy dismisses it once the dialog's
        // context is no longer alive.
        if (isFinishing()) {
            return;
        }
        cancelLoading();
    }

}
