/*
 * Binds or changes the user's phone number through an SMS code. The user enters an 11-character
 * number and taps send, which starts a 60-second countdown and requests a code via
 * EditPhonePresenter. The user then confirms with the code, and the presenter reports back through
 * onSmsCodeFailed and onPhoneChanged. The region code is first read from stored settings, with +86
 * as the default. It can be replaced by a pick from RegionCodeActivity, whose result returns under
 * request code 102.
 */
package com.tormeza.aichat.activity;

import app.callback.ActionListener;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.presenter.EditPhonePresenter;
import app.request.BaseController;
import app.util.AppLog;
import app.util.PhoneActions;

import com.app.base.BaseActivity;
import com.tormeza.aichat.R;

public class EditPhoneActivity extends BaseActivity implements ActionListener,
        View.OnClickListener {
    public EditText phoneInput;
    public EditText codeInput;
    public TextView sendCodeView;
    public TextView regionCodeView;
    public EditPhonePresenter presenter;

    @Override
    public void onSmsCodeFailed() {
        sendCodeView.setText(R.string.send_again);
        sendCodeView.setEnabled(true);
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    public void onSmsCodeSent() {

    }

    //定义一个CountDownTimer实例
    public CountDownTimer countDownTimer;

    public final void startCountdown() {
        // Disabling the button for the countdown keeps a second tap from starting another timer.
        // It is enabled again by onFinish or onSmsCodeFailed.
        sendCodeView.setEnabled(false);
        AppLog.info("设置不能点击");
        // Runs 60000 ms in total, ticking every 1000 ms. The label shows whole seconds by integer
        // division, e.g. 42500 ms left shows 42s.
        countDownTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                sendCodeView.setText(millisUntilFinished / 1000 + "s");
            }

            public void onFinish() {
                sendCodeView.setText(R.string.send_again);
                sendCodeView.setEnabled(true);
            }
        }.start();
    }

    @Override
    public void onViewReady() {
        // The title depends on whether the phone action equals PhoneActions.bindPhone.
        if(TextUtils.equals(presenter.getPhoneAction(), PhoneActions.bindPhone)){
            setTitle(R.string.bind_phone);
        }else {
            setTitle(R.string.change_bind_phone);
        }

        setTitleLeftIcon(R.drawable.ic_back, this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        setClickListenerById(R.id.tv_region, this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_phone_edit);
        super.initViews(savedInstanceState);
        phoneInput = findViewById(R.id.tv_input_phone);
        codeInput = findViewById(R.id.tv_input_code);
        sendCodeView = findViewById(R.id.tv_send_code);
        regionCodeView = findViewById(R.id.tv_region);
        // Reads the saved region code under the key regionCode, falling back to +86, and gives the
        // same value to both the view and the presenter.
        String countryCode = presenter.getString("regionCode", "+86");
        regionCodeView.setText(countryCode);
        presenter.setCountryCode(countryCode);
    }

    @Override
    public BaseController createPresenter() {
        if (presenter == null) {
            presenter = new EditPhonePresenter(this);
        }
        return presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the current region code untouched.
        if (resultCode != RESULT_OK) return;
        // 102 matches the request code used when opening RegionCodeActivity from the tv_region
        // click.
        if (requestCode == 102) {
            String regionCode = data.getStringExtra("regionCode");
            presenter.setCountryCode(regionCode);
            regionCodeView.setText(regionCode);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.view_title_left) {
            finish();
        } else if (view.getId() == R.id.tv_confirm) {
            String phone = phoneInput.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                showToastRes(R.string.phone_empty);
                return;
            }
            // Only the length is checked, after trimming. It must be exactly 11 characters, with
            // no check that they are digits.
            if (phone.length() != 11) {
                showToastRes(R.string.phone_error);
                return;
            }
            String code = codeInput.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showToastRes(R.string.verify_code_empty);
                return;
            }
            // The loading indicator is shown only once all three checks have passed.
            showLoading();
            presenter.editPhone(phone, code);
        } else if (view.getId() == R.id.tv_send_code) {
            String phone = phoneInput.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                showToastRes(R.string.phone_empty);
                return;
            }
            if (phone.length() != 11) {
                showToastRes(R.string.phone_error);
                return;
            }
            // The countdown starts before the request goes out, so the button is disabled
            // immediately; onSmsCodeFailed undoes this if sending fails.
            startCountdown();
            presenter.sendSmsCode(phone);
        } else if (view.getId() == R.id.tv_region) {
            // Passes the current country code as the extra; the picked result arrives in
            // onActivityResult under 102.
            startActivityWithExtra(RegionCodeActivity.class, presenter.getCountryCode(),
                    102);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise keep updating sendCodeView after the screen
        // is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onPhoneChanged() {
        finish();
    }

}
