package com.tormeza.aichat.activity;

import com.app.base.BaseActivity;

import app.request.BaseController;

/**
 * 第三方登录绑定手机号
 */
public class ThirdLoginBindPhoneActivity extends BaseActivity {

    /**
     * This screen uses no presenter and always returns null.
     */
    @Override
    public BaseController createPresenter() {
        return null;
    }

}
