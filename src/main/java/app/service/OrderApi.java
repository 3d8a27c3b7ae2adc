/*
 * Payment requests: create an order with a pay type, report a Google Play purchase with its token,
 * verify a payment by method and third-party order number, and list the order types.
 */
package app.service;

import com.app.module.BaseProtocol;
import com.app.module.OrderTypeListP;
import com.app.module.bean.PayInfo;

import app.net.ResponseCallback;

public interface OrderApi {
    void googlePay(String packageName, String productId, String purchaseToken, String orderId, ResponseCallback<BaseProtocol> responseCallback);

    void verifyPayment(String method, String thirdOrderNo, String wxInfo, String orderId, ResponseCallback<BaseProtocol> responseCallback);

    void createOrder(String orderId, int payType, ResponseCallback<PayInfo> responseCallback);

    void getOrderTypeList(String orderType, ResponseCallback<OrderTypeListP> responseCallback);
}
