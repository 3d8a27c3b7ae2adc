/*
 * Holds one shared Play Billing client for the app and passes its purchase updates to whichever
 * PurchaseListener is set at that moment. getInstance returns the single process-wide instance.
 * init builds billingClient and then connects, so connect must not run before init. isReady and
 * end both accept a missing client. Setup results are only logged.
 */
package app.billing;

import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

public class BillingManager {
    public static BillingManager instance;
    public BillingClient billingClient;
    public PurchaseListener listener;

    public static BillingManager getInstance() {
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        if (context == null) {
            return;
        }
        // The client keeps the application context, not the context passed in, so it does not hold
        // on to an activity.
        billingClient = BillingClient.newBuilder(context.getApplicationContext())
                .enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
                        // listener is read on each update, so setListener works before or after
                        // init; updates that arrive with no listener set are dropped.
                        if (listener != null) {
                            listener.onPurchasesUpdated(result, purchases);
                        }
                    }

                })
                .build();

        connect();
    }

    public void end() {
        if (billingClient != null) billingClient.endConnection();
    }

    public BillingClient getBillingClient() {
        return billingClient;
    }

    public boolean isReady() {
        return billingClient != null && billingClient.isReady();
    }

    public void setListener(PurchaseListener listener) {
        this.listener = listener;
    }

    public final void connect() {
        if (isReady()) return;
        // 连接谷歌服务
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Code 0 is BillingResponseCode.OK. Other codes and disconnects change no state,
                // so a later connect call starts a new connection because isReady is still false.
                if (billingResult.getResponseCode() == 0) {
                    Log.e("TAG", "连接成功，可以开始操作了~~~");

                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.e("TAG", "连接失败");
            }
        });
    }
}
