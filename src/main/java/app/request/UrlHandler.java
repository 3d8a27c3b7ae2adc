package app.request;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.pay.AlipayManager;
import app.util.AppLog;

import com.app.dao.DaoManager;
import com.app.module.BaseRuntimeData;

/**
 * 页面跳转基类
 */
public abstract class UrlHandler extends RouterBase {

    @Override
    public void openDatabase() {
        // Opens the database named coming with the application context.
        DaoManager.getInstance().open(getNavigator().getAppContext(), "coming");
    }

    /**
     * 根据url跳转指定页面
     *
     * @param url
     */
    @Override
    public boolean interceptUrl(String url) {

        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // These schemes are sent to an external app with ACTION_VIEW from the current activity.
        // True is returned even when no activity or no app is found, so the URL is always
        // consumed.
        if (url.startsWith("weixin://wap/pay") || url.startsWith("alipays://")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            Activity currentActivity = BaseRuntimeData.getInstance().getCurrentActivity();
            try {
                if (currentActivity != null) currentActivity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                AppLog.error("no app for " + url);
            }
            return true;
        } else if (url.startsWith("app://pay/vip")) {
            String payType = uri.getQueryParameter("pay_type");
            String orderTypeId = uri.getQueryParameter("orderTypeId");
            if (TextUtils.equals(payType, "alipay_wap")) {
                AlipayManager.getInstance().payWithAlipay(orderTypeId);
                return true;
            } else if (TextUtils.equals(payType, "weixin_wap")) {
                payWithWeixin(orderTypeId);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean routeUrl(String url) {
        // Only an empty URL counts as routed here.
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        return false;
    }


    public abstract void payWithWeixin(String orderTypeId);

    public abstract void showErrorPage(String errorReason, String errorUrl);
}
