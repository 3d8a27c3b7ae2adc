/*
 * Binds a phone number to a third-party login. The user picks a region code, requests an SMS code
 * and confirms, and PhoneLoginPresenter performs each request. The region picker answers on
 * request code 102 and updates the presenter's country code and the label. Sending a code disables
 * the button for a 60-second countdown. Confirming stores the prefixed phone in the User from the
 * intent and calls bindUser with the stored "thirdType". A successful bind arrives as
 * onBaseUserChanged, which toasts and closes the screen.
 */
package com.tormeza.aichat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.base.BaseActivity;
import com.app.module.User;
import com.app.module.protocol.bean.BaseUser;
import com.tormeza.aichat.R;

import app.callback.ProfileListener;
import app.presenter.PhoneLoginPresenter;
import app.request.BaseController;

/**
 * 第三方登录绑定手机号
 */
public class ThirdLoginBindPhoneActivity extends BaseActivity implements ProfileListener, View.OnClickListener {
    public EditText phoneInput;
    public EditText codeInput;
    public TextView sendCodeView;
    public TextView regionCodeView;
    public PhoneLoginPresenter presenter;
    /**
     * Set by each startCountdown call. It is cancelled in onRetry and onDestroy.
     */
    public CountDownTimer countDownTimer;
    /** The third-party user the login screen got -103 for. */
    public User user;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_phone_edit);
        super.initViews(savedInstanceState);
        user = getIntentParam();
        phoneInput = findViewById(R.id.tv_input_phone);
        codeInput = findViewById(R.id.tv_input_code);
        sendCodeView = findViewById(R.id.tv_send_code);
        regionCodeView = findViewById(R.id.tv_region);
        // Falls back to "+86" when no region code has been stored.
        String countryCode = presenter.getString("regionCode", "+86");
        regionCodeView.setText(countryCode);
        presenter.setCountryCode(countryCode);
    }

    @Override
    public void onViewReady() {
        setTitle(R.string.bind_phone);
        setTitleLeftIcon(R.drawable.ic_back, this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        regionCodeView.setOnClickListener(this);
    }

    @Override
    public BaseController createPresenter() {
        if (presenter == null) {
            presenter = new PhoneLoginPresenter(this);
        }
        return presenter;
    }

    public final void startCountdown() {
        sendCodeView.setEnabled(false);
        // Runs for 60000 ms with a tick every 1000 ms. The label uses integer division, so 59,999
        // ms left shows "59s". onFinish re-enables the button through onRetry.
        countDownTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                sendCodeView.setText(millisUntilFinished / 1000 + "s");
            }

            public void onFinish() {
                onRetry();
            }
        }.start();
    }

    @Override
    public void onClick(View view) {
        // Both fields are read before the view is checked. The back and region taps need no phone,
        // an empty phone blocks both sending and confirming, and only confirming also needs a
        // code.
        String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        if (view.getId() == R.id.view_title_left) {
            finish();
        } else if (view.getId() == R.id.tv_region) {
            startActivityWithExtra(RegionCodeActivity.class, presenter.getCountryCode(), 102);
        } else if (TextUtils.isEmpty(phone)) {
            showToastRes(R.string.please_input_phone);
        } else if (view.getId() == R.id.tv_send_code) {
            // The button is disabled before the request goes out, so further taps cannot send
            // another code until onRetry runs.
            startCountdown();
            presenter.sendLoginCode(phone);
        } else if (TextUtils.isEmpty(code)) {
            showToastRes(R.string.request_input_code);
        } else {
            // The third-party login again, now with the phone (prefixed as in the phone login) and its code.
            user.setPhone(presenter.getCountryCode() + phone);
            // "thirdType" is read from the presenter's store with no default value.
            presenter.bindUser(presenter.getString("thirdType"), user, code);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the picker started with request code 102 changes the
        // region. The new code comes from the "regionCode" extra.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            presenter.setCountryCode(data.getStringExtra("regionCode"));
            regionCodeView.setText(presenter.getCountryCode());
        }
    }

    @Override
    public void onRetry() {
        // Restores the send label and enables the button. It is also reached from the timer's
        // onFinish, where the cancel has no further effect.
        sendCodeView.setText(R.string.send_verify);
        sendCodeView.setEnabled(true);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onCodeSent() {
        codeInput.requestFocus();
    }

    @Override
    public void onLogin(BaseUser baseUser) {
    }

    @Override
    public void onBaseUserChanged(BaseUser user) {
        // A changed base user is treated as a completed bind, so the screen shows success and
        // closes.
        showToastRes(R.string.sign_in_success);
        finish();
    }

    @Override
    public void onBindPhoneRequired(User user, String thirdType) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled so that no further ticks touch the views after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
