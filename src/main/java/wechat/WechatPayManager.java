package wechat;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.api.NavigatorImpl;

import app.request.PayHelper;
import app.util.AppLog;

/**
 * WeChat payment (pay type 2) and the WeChat SDK callbacks of WXPayEntryActivity. The order's pay
 * request goes to WeChat through its SDK (without WeChat installed it is refused: pay failed); a
 * successful WeChat answer is verified with the server, any other fails.
 */
public class WechatPayManager extends PayHelper {
    private static WechatPayManager instance;

    public static WechatPayManager getInstance() {
        if (instance == null) {
            instance = new WechatPayManager();
        }
        return instance;
    }

    @Override
    public void onPayInfoReady() {
        // WXPayEntryActivity takes the app id from this param when WeChat answers.
        NavigatorImpl.getInstance().putParam("wxpay_appid", payInfo.getAppId());
        PayReq req = new PayReq();
        req.appId = payInfo.getAppId();
        req.partnerId = payInfo.getPartnerid();
        req.prepayId = payInfo.getPrepayid();
        req.nonceStr = payInfo.getNoncestr();
        req.timeStamp = payInfo.getTimestamp();
        req.packageValue = payInfo.getPackageValue();
        req.sign = payInfo.getSign();
        if (!WXAPIFactory.createWXAPI(activity, payInfo.getAppId()).sendReq(req)) {
            onPayFailed();
        }
    }

    public void onReq(BaseReq req) {
        AppLog.info("WeChat onReq type:" + req.getType());
    }

    public void onResp(BaseResp resp) {
        AppLog.info("WeChat onResp type:" + resp.getType() + " errCode:" + resp.errCode);
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            PayResp payResp = (PayResp) resp;
            checkPayment("weixin", payResp.prepayId, payResp.returnKey);
        } else {
            onPayFailed();
        }
    }
}
