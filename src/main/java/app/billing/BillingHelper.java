/*
 * Wraps three Play Billing calls on the client that BillingManager shares: querying one product's
 * details, launching its purchase, and consuming a bought purchase. Results come back
 * asynchronously through the PurchaseListener each call is given. The purchase outcome itself
 * arrives through the listener BillingManager holds, which launchPurchaseFlow sets first.
 */
package app.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.Collections;

import app.util.AppLog;

/**
 * The Play Billing calls PaymentManager makes, on BillingManager's client. Each result goes back
 * to the listener handed in.
 */
public class BillingHelper {

    public void queryProductDetails(final PurchaseListener listener, String productType, String productId) {
        // Queries exactly one product; productType is a BillingClient product type such as in-app
        // or subscription.
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(productType)
                .build();
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(product))
                .build();
        // The response code is not checked: the listener receives whatever details list the query
        // returns.
        getClient().queryProductDetailsAsync(params, (result, details) -> listener.onProductDetailsResponse(details));
    }

    /**
     * The purchase listener of BillingManager is set first, so the purchase update reaches it.
     */
    public void launchPurchaseFlow(PurchaseListener listener, Activity activity, ProductDetails details) {
        BillingManager.getInstance().setListener(listener);
        BillingFlowParams.ProductDetailsParams productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details)
                .build();
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(productParams))
                .build();
        // The launch result is ignored; the purchase outcome reaches the listener set on
        // BillingManager above.
        getClient().launchBillingFlow(activity, params);
    }

    /**
     * The listener hears of the purchase only when the consume succeeds.
     */
    public void consumePurchase(final PurchaseListener listener, final Purchase purchase) {
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        // Consuming a one-time product lets it be bought again.
        getClient().consumeAsync(params, (result, token) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                listener.onPurchaseConsumed(purchase);
            } else {
                // On failure only the debug message is logged, and the listener hears nothing.
                AppLog.error("consume failed: " + result.getDebugMessage());
            }
        });
    }

    private BillingClient getClient() {
        return BillingManager.getInstance().getBillingClient();
    }
}
