/*
 * Static hooks that PurchaseCallback calls with purchase updates and product details before it
 * acts on them.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public final class BillingUtils {

    public static void notifyPurchases(PurchaseListener listener, BillingResult result, List purchases) {
    }

    public static void notifyProductDetails(PurchaseListener listener, List details) {
    }
}
