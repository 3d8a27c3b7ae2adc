/*
 * Bare activity that sets up no presenter; createPresenter returns null.
 */
package com.tormeza.aichat.activity;

import app.request.BaseController;

import com.app.base.BaseActivity;

public class EditUserActivity extends BaseActivity {

    @Override
    public BaseController createPresenter() {
        return null;
    }
}
