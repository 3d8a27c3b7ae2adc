// Stand-in for com.alipay.sdk.app.PayTask of the Alipay SDK. The SDK is served (com.alipay.sdk:alipaysdk-android),
// but on a device without the Alipay app it pays through Alipay's own servers, which can't be reached from here.
// This answers as such a device where nobody pays: resultStatus 6001 (the user left the pay page). Only the host
// (a test) may hand in another answer, through pendingResult.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** The answer payV2 gives; null means the user leaves without paying. */
    public static Map<String, String> pendingResult;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        if (pendingResult != null) {
            return pendingResult;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        return result;
    }
}
