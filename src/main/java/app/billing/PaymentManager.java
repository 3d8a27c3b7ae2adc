/*
 * Runs a Google Play in-app payment on top of PayHelper. initBilling sets up the shared
 * BillingManager, a BillingHelper and a PurchaseCallback. pay hands the id to startPay, and
 * onPayInfoReady queries product details for the order type. PurchaseCallback then launches the
 * purchase flow for the first product found, consumes each updated purchase, and reports each
 * consumed purchase to the server through notifyOrder. initBilling must run before onPayInfoReady,
 * because billingHelper and purchaseCallback stay null until then.
 */
package app.billing;

import android.app.Activity;

import app.api.OrderApiImpl;
import app.net.ResponseCallback;
import app.request.PayHelper;

import com.android.billingclient.api.BillingResult;
import com.app.module.BaseProtocol;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.ProductDetails;

import java.util.List;

import app.util.AppLog;

public class PaymentManager extends PayHelper {
    public static PaymentManager instance;
    public BillingHelper billingHelper;
    public PurchaseCallback purchaseCallback;

    public static PaymentManager getInstance() {
        if (instance == null)
            instance = new PaymentManager();
        return instance;
    }

    @Override
    public void onPayInfoReady() {
        // "inapp" is Play Billing's one-time product type. The order type id from payInfo picks
        // the product to query.
        billingHelper.queryProductDetails(purchaseCallback, "inapp", payInfo.getOrderType().getId());
    }

    public void initBilling(Activity activity) {
        BillingManager.getInstance().init(activity);

        billingHelper = new BillingHelper();
        purchaseCallback = new PurchaseCallback();
    }

    public void endBilling() {
        BillingManager.getInstance().end();

    }

    public void pay(String id) {
        startPay(id, 5);
    }

    /**
     * The server's googlePay check confirms the consumed purchase; only its success counts as paid.
     */
    public void notifyOrder(String packageName, String productId, String purchaseToken) {
        // The order id is read from payInfo when this call starts, so payInfo must still describe
        // the order being paid. A null response counts as a failure.
        OrderApiImpl.getInstance().googlePay(packageName, productId, purchaseToken, payInfo.getOrderId(), new ResponseCallback<BaseProtocol>() {
            @Override
            public void onResponse(BaseProtocol baseProtocol) {
                if (baseProtocol != null && baseProtocol.isSuccess()) {
                    onPaySuccess();
                } else {
                    onPayFailed();
                }
            }
        });
    }

    public class PurchaseCallback implements PurchaseListener {

        @Override
        public void onPurchasesUpdated(BillingResult res, List<Purchase> purchases) {
            BillingUtils.notifyPurchases(this, res, purchases);

            // Every purchase in the list is consumed, whatever res reports. A null or empty list
            // stops here.
            if (purchases == null || purchases.size() == 0) {
                return;
            }
            for (Purchase purchase : purchases) {
                billingHelper.consumePurchase(this, purchase);
            }

        }

        @Override
        public void onPurchaseConsumed(Purchase purchase) {
            AppLog.error("消费结束，处理自己的业务逻辑~~~ purchaseToken:" + purchase.toString());
            List<String> strings = purchase.getProducts();
            if (strings == null || strings.size() == 0) {
                AppLog.info("支付失败");
                return;
            }
            // Only the first product id is sent. A purchase listing products A and B reports only
            // A.
            String order_id = strings.get(0);
            notifyOrder(purchase.getPackageName(), order_id, purchase.getPurchaseToken());

        }

        @Override
        public void onProductDetailsResponse(List<ProductDetails> details) {
            BillingUtils.notifyProductDetails(this, details);

            if (details != null && details.size() > 0) {
                // Only the first product detail is launched. A null or empty list just logs.
                billingHelper.launchPurchaseFlow(this, activity, details.get(0));
            } else {
                AppLog.errorTagged("TAG", "没有查询到相关产品~~~~");
            }

        }
    }
}
