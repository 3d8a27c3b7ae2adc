/*
 * Sends order and payment calls: creating an order, listing order types, and reporting Google Play
 * or other completed payments to the server. URLs come from the RuntimeData held by NavigatorImpl
 * rather than from BaseRuntimeData. NavigatorImpl.setRuntimeData must therefore have run first;
 * otherwise getAppController returns null and the call fails. Each call hands form fields or a
 * query to the shared HttpClient together with the caller's callback.
 */
package app.api;

import com.app.module.BaseProtocol;
import com.app.module.OrderTypeListP;
import com.app.module.bean.PayInfo;
import com.app.net.NameValuePair;

import app.service.OrderApi;
import app.http.HttpClient;
import app.net.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class OrderApiImpl implements OrderApi {
    public static OrderApiImpl instance;

    public static OrderApi getInstance() {
        if (instance == null) {
            instance = new OrderApiImpl();
        }
        return instance;
    }

    @Override
    public void googlePay(String packageName, String productId, String purchaseToken, String orderId, ResponseCallback<BaseProtocol> responseCallback) {
        String url = NavigatorImpl.getInstance().getAppController().getUrl("/api/order/googlePay");
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValuePair("packageName", packageName));
        nameValuePairs.add(new NameValuePair("productId", productId));
        // The purchase token is sent under the field name "token".
        nameValuePairs.add(new NameValuePair("token", purchaseToken));
        nameValuePairs.add(new NameValuePair("orderId", orderId));

        HttpClient.getInstance().post(BaseProtocol.class, url, nameValuePairs, responseCallback);
    }

    /**
     * Asks the server to confirm an Alipay or WeChat payment of the order. No endpoint for it is named anywhere:
     * the path and fields are those of the callers' names.
     */
    @Override
    public void verifyPayment(String method, String thirdOrderNo, String wxInfo, String orderId, ResponseCallback<BaseProtocol> responseCallback) {
        String url = NavigatorImpl.getInstance().getAppController().getUrl("/api/order/verifyPayment");
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValuePair("method", method));
        nameValuePairs.add(new NameValuePair("thirdOrderNo", thirdOrderNo));
        // All four fields are sent, wxInfo included, whatever the method is.
        nameValuePairs.add(new NameValuePair("wxInfo", wxInfo));
        nameValuePairs.add(new NameValuePair("orderId", orderId));
        HttpClient.getInstance().post(BaseProtocol.class, url, nameValuePairs, responseCallback);
    }

    @Override
    public void createOrder(String orderId, int payType, ResponseCallback<PayInfo> responseCallback) {
        String url = NavigatorImpl.getInstance().getAppController().getUrl("/api/order/create");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // The orderId argument is sent as the field "orderTypeId", and payType as its decimal
        // string, so 2 becomes "2".
        nameValuePairs.add(new NameValuePair("orderTypeId", orderId));
        nameValuePairs.add(new NameValuePair("payType", payType + ""));
        HttpClient.getInstance().post(PayInfo.class, url, nameValuePairs, responseCallback);
    }

    @Override
    public void getOrderTypeList(String orderType, ResponseCallback<OrderTypeListP> responseCallback) {
        // The order type is appended after the resolved URL as the only query parameter.
        String url = NavigatorImpl.getInstance().getAppController().getUrl("/api/order/getOrderTypeList") + "?orderType=" + orderType;
        HttpClient.getInstance().get(OrderTypeListP.class, url, responseCallback);
    }


}
