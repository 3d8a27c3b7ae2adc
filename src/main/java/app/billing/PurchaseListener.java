/*
 * Callbacks for purchase updates, for the end of consuming one purchase, and for the result of a
 * product-details query.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.ProductDetails;

import java.util.List;

public interface PurchaseListener {
    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);

    void onPurchaseConsumed(Purchase purchase);

    void onProductDetailsResponse(List<ProductDetails> details);
}
