package app.pay;

import app.request.PayHelper;

/**
 * Stand-in for the Alipay payment: the Alipay SDK is not available, so the order is created and
 * then answered as failed through PayHelper's pay result.
 */
public class AlipayManager extends PayHelper {
    private static AlipayManager instance;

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
        onPayFailed();
    }
}
