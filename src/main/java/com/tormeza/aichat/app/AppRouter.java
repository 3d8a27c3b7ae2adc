package com.tormeza.aichat.app;

import android.text.TextUtils;

import com.app.module.BaseRuntimeData;
import com.app.module.WebForm;
import com.tormeza.aichat.activity.WebviewActivity;

import app.request.UrlHandler;
import app.toast.ToastUtil;
import wechat.WechatPayManager;

/**
 * The app's router: error codes from the server and WeChat web payments.
 */
public class AppRouter extends UrlHandler {

    /**
     * Error -100: the session is no longer logged in; the new sid is kept.
     */
    @Override
    public void onLoggedOut(String sid) {
        BaseRuntimeData.getInstance().logout(sid);
    }

    @Override
    public void onError102(String reason, String url) {
        showErrorPage(reason, url);
    }

    @Override
    public void onError205(String reason, String url) {
        showErrorPage(reason, url);
    }

    /**
     * Push payloads, the launcher's client_url and error responses' errorUrl arrive here: the
     * URLs interceptUrl knows are routed.
     */
    @Override
    public boolean routeUrl(String url) {
        return super.routeUrl(url) || interceptUrl(url);
    }

    @Override
    public void payWithWeixin(String orderTypeId) {
        WechatPayManager.getInstance().startPay(orderTypeId, 2);
    }

    /**
     * Shows the server's reason and opens its page, if any.
     */
    @Override
    public void showErrorPage(String reason, String url) {
        if (!TextUtils.isEmpty(reason)) {
            ToastUtil.show(reason);
        }
        if (!TextUtils.isEmpty(url)) {
            openPageWithForm(WebviewActivity.class, new WebForm(url));
        }
    }
}
