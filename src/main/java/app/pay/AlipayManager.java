/*
 * Signs an Alipay app-pay order built from a PayInfo and runs the payment on a background
 * executor. payWithAlipay passes pay type 1 to the shared flow in PayHelper. onPayInfoReady, an
 * override of PayHelper, reads the inherited payInfo and activity, hands the signed string to
 * PayTask, and then either sends the trade number to checkPayment or calls onPayFailed.
 */
package app.pay;

import android.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.app.module.bean.PayInfo;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import app.executor.ExecutorProvider;
import app.request.PayHelper;
import app.util.AppLog;

/**
 * Alipay payment: the created order is signed with its key and handed to the Alipay SDK off the
 * main thread; a success (9000) is verified with the server, any other answer fails.
 */
public class AlipayManager extends PayHelper {
    private static AlipayManager instance;

    /**
     * The instance is created on the first call, and later calls return the same instance.
     */
    public static AlipayManager getInstance() {
        if (instance == null) {
            instance = new AlipayManager();
        }
        return instance;
    }

    /**
     * Pay type 1 is Alipay.
     */
    public void payWithAlipay(String orderTypeId) {
        startPay(orderTypeId, 1);
    }

    @Override
    public void onPayInfoReady() {
        ExecutorProvider.getInstance().getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // payV2 returns only when the Alipay flow ends, which is why it runs on the
                    // background executor rather than the main thread.
                    Map<String, String> result = new PayTask(activity).payV2(orderInfo(payInfo), true);
                    AppLog.info("支付宝支付结果:" + result);
                    // A status other than "9000", a missing key or a parse error in the result
                    // JSON falls through to onPayFailed; the return skips onPayFailed only after
                    // checkPayment has been called.
                    if ("9000".equals(result.get("resultStatus"))) {
                        JSONObject response = new JSONObject(result.get("result")).getJSONObject("alipay_trade_app_pay_response");
                        // The trade number taken from the response is what goes to the server for
                        // checking; the third argument is empty.
                        checkPayment("alipay", response.getString("trade_no"), "");
                        return;
                    }
                } catch (Exception e) {
                    AppLog.warn("支付宝支付失败:" + e);
                }
                onPayFailed();
            }
        });
    }

    /**
     * The app-pay order string: the parameters in key order, URL-encoded, then their signature
     * (SHA256withRSA for RSA2, else SHA1withRSA) over the unencoded ones.
     */
    public static String orderInfo(PayInfo info) throws Exception {
        // TreeMap keeps the keys sorted, so the signed content and the order string share one key
        // order, whatever the insertion order.
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", info.getAppId());
        // The amount is divided by 100 and printed with two decimals, so 1999 becomes "19.99";
        // Locale.US keeps the decimal point a dot.
        params.put("biz_content", new JSONObject().put("out_trade_no", info.getOrderId()).put("subject", info.getProductName())
                .put("total_amount", String.format(Locale.US, "%.2f", info.getAmount() / 100.0))
                .put("product_code", "QUICK_MSECURITY_PAY").toString());
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("notify_url", info.getNotifyUrl());
        params.put("sign_type", info.isRsa2() ? "RSA2" : "RSA");
        // The timestamp is taken at signing time, in the device's default time zone.
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        params.put("version", "1.0");
        StringBuilder content = new StringBuilder(), order = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // content puts "&" only between pairs, as in "app_id=A&biz_content=...", with no
            // trailing separator, because this exact text is what gets signed.
            content.append(content.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            // order ends every pair with "&", so appending "sign=..." at the end completes the
            // string.
            order.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
        }
        Signature signature = Signature.getInstance(info.isRsa2() ? "SHA256withRSA" : "SHA1withRSA");
        // The key is decoded from Base64 as a PKCS#8 encoding; a key that cannot be decoded
        // throws, and onPayInfoReady's catch turns that into onPayFailed.
        signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.decode(info.getRsaPrivate(), Base64.DEFAULT))));
        signature.update(content.toString().getBytes("UTF-8"));
        // The signature bytes become Base64 with no line breaks and are then URL-encoded like the
        // other values.
        return order + "sign=" + URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8");
    }
}
