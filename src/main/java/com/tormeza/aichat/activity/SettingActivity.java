/*
 * Shows the settings screen with a back arrow, an entry to the account binding screen and a logout
 * button. createPresenter builds one LogoutPresenter with this screen as its callback. A logout
 * tap shows a loading state and asks the presenter to log out, and the presenter's onLogout
 * callback toasts success and closes the screen.
 */
package com.tormeza.aichat.activity;

import android.os.Bundle;
import android.view.View;

import com.app.base.BaseActivity;
import com.tormeza.aichat.R;

import app.callback.AttachListener;
import app.presenter.LogoutPresenter;
import app.request.BaseController;

/**
 * Settings: the account binding screen and log out.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, AttachListener {

    /**
     * Built once by createPresenter and returned again on later calls.
     */
    public LogoutPresenter presenter;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        super.initViews(savedInstanceState);
    }

    @Override
    public void onViewReady() {
        setTitle(R.string.setting);
        setTitleLeftIcon(R.drawable.icon_back, this);
        setClickListenerById(R.id.rl_account_relation, this);
        setClickListenerById(R.id.tv_logout, this);
    }

    @Override
    public BaseController createPresenter() {
        if (presenter == null) {
            presenter = new LogoutPresenter(this);
        }
        return presenter;
    }

    /**
     * Reached after the server confirmed the logout, which already cleared the local user.
     */
    @Override
    public void onLogout() {
        showToastRes(R.string.logout_success);
        finish();
    }

    @Override
    public void onClick(View v) {
        // The title bar's left icon, registered in onViewReady, closes the screen.
        if (v.getId() == R.id.view_title_left) {
            finish();
        } else if (v.getId() == R.id.rl_account_relation) {
            startActivity(AccountRelationActivity.class);
        } else if (v.getId() == R.id.tv_logout) {
            // The loading indicator covers the wait for the server's reply, which arrives in
            // onLogout.
            showLoading();
            presenter.logout();
        }
    }
}
