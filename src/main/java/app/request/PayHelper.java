/*
 * Drives a purchase. startPay creates an order on the server and keeps the PayInfo, the subclass
 * runs the payment in onPayInfoReady, and checkPayment confirms it with the server. Success
 * updates the local VIP expiry or SMS count in preferences and broadcasts action_pay_result with
 * true, and a null response broadcasts it with false. startPay must succeed before checkPayment,
 * which reads the activity and payInfo fields that startPay sets.
 */
package app.request;

import android.content.Intent;
import android.text.TextUtils;

import app.api.NavigatorImpl;
import app.api.OrderApiImpl;
import app.net.ResponseCallback;
import com.app.base.CoreActivity;
import com.tormeza.aichat.R;
import com.app.module.BaseProtocol;
import com.app.module.bean.OrderType;
import com.app.module.bean.PayInfo;
import app.executor.ExecutorProvider;
import app.prefs.PrefsManager;
import app.util.AppLog;
import app.util.LocalBroadcast;

public abstract class PayHelper {

    public PayInfo payInfo;
    public CoreActivity activity;

    /**
     * Each call replaces the stored activity. With no foreground activity it returns without a
     * callback. A failed order only shows its error text, and onPayFailed runs only for a null
     * response.
     */
    public void startPay(String code, int orderType) {
        activity = NavigatorImpl.getInstance().getAppController().getCurrentActivity();
        if(activity == null) {//没有当前页面,直接返回
            return;
        }
        activity.showLoading();
        OrderApiImpl.getInstance().createOrder(code, orderType, new ResponseCallback<PayInfo>() {

            @Override
            public void onResponse(PayInfo payInfo) {
                activity.cancelLoading();
                if (payInfo == null) {
                    onPayFailed();
                } else if (payInfo.isSuccess()) {
                    PayHelper.this.payInfo = payInfo;
                    onPayInfoReady();
                } else {
                    activity.showToast(payInfo.getErrorReason());
                }
            }

        });
    }

    /**
     * Called once payInfo holds the created order. The subclass starts the actual payment here.
     */
    abstract public void onPayInfoReady();

    public void checkPayment(final String method, final String thirdOrderNo, final String wxInfo) {
      // The loading indicator is posted to the executor, while the verify request starts at once
      // without waiting for it.
      ExecutorProvider.getInstance().getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                activity.showLoading();
            }
        });

        OrderApiImpl.getInstance().verifyPayment(method, thirdOrderNo, wxInfo, payInfo.getOrderId(), new ResponseCallback<BaseProtocol>() {
            @Override
            public void onResponse(BaseProtocol baseProtocol) {
                activity.cancelLoading();
                if(baseProtocol != null && baseProtocol.isSuccess()) {
                    onPaySuccess();
                } else if (baseProtocol == null) {
                    onPayFailed();
                } else {
                    activity.showToast(baseProtocol.getErrorReason());
                }
            }
        });
    }

    /**
     * Only SMS orders have a count key, so other order types leave preferences unchanged. For
     * example, a stored smsCount of 10 plus an order value of 5 gives 15.
     */
    public final void addOrderValue(CoreActivity act, OrderType orderType) {
        String key = "";
        if(orderType.isSms()) {
            key = "smsCount";
        }
        if(TextUtils.isEmpty(key)) {
            return;
        }
        long localC = PrefsManager.getInstance(act).getLong(key);
        localC += orderType.getValue();
        PrefsManager.getInstance(act).putLong(key, localC);
    }

    public void onPayFailed() {
        AppLog.info("支付失败");
        Intent intent = new Intent("action_pay_result");
        intent.putExtra("pay_result", false);
        LocalBroadcast.sendBroadcast(intent);
    }

    /**
     * Uses the activity in front at the time of success, not the one stored by startPay, and does
     * nothing if there is none.
     */
    public void onPaySuccess() {
        AppLog.info("支付成功 payInfo:" + payInfo);
        OrderType orderType = payInfo.getOrderType();
        if(payInfo == null || orderType == null) {
            AppLog.info("支付信息为空");
            return;
        }
        CoreActivity activity = NavigatorImpl.getInstance().getAppController().getCurrentActivity();
        if(activity == null) {
            return;
        }
        activity.showToastRes(R.string.pay_success);
        if (orderType.isVip()) {
            AppLog.info("VIP充值成功");
            long vipExpireAt = PrefsManager.getInstance(activity).getLong("vipExpireAt");
            long expireAt;
            // An existing expiry is extended, otherwise the term starts from the server's nowAt. A
            // stored 1000 plus a value of 500 gives 1500, and a stored 0 gives nowAt plus 500.
            if (vipExpireAt > 0) {
                expireAt = vipExpireAt + orderType.getValue();
            } else {//没有到期时间,从当前时间开始计算
                expireAt = payInfo.getNowAt() + orderType.getValue();
            }
            NavigatorImpl.getInstance().getAppController().setVipInfo(1, expireAt);
            if(orderType.getGive() > 0) {
                addGiftSms(activity, orderType.getGive());
            }
            // A VIP purchase closes the current screen. Other orders only add to the local count.
            activity.finish();
        } else {
            addOrderValue(activity, orderType);
        }
        // The broadcast carries the order details, so listeners need not read payInfo themselves.
        Intent intent = new Intent("action_pay_result");
        intent.putExtra("pay_result", true);
        intent.putExtra("order_id",payInfo.getOrderId());
        intent.putExtra("pay_type",payInfo.getPayType());
        intent.putExtra("order_name",payInfo.getProductName());
        intent.putExtra("amount",orderType.getAmount());
        intent.putExtra("order_type",orderType.getOrderType());
        intent.putExtra("order_type_value",orderType.getValue());
        LocalBroadcast.sendBroadcast(intent);
    }

    /**
     * Adds to the same smsCount key that addOrderValue uses for SMS orders. For example, 3 given
     * on top of a stored 10 gives 13.
     */
    public final void addGiftSms(CoreActivity activity, long giveCount) {
        long localC = PrefsManager.getInstance(activity).getLong("smsCount");
        localC += giveCount;
        PrefsManager.getInstance(activity).putLong("smsCount", localC);
    }

}
