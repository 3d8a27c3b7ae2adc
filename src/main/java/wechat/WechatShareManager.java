package wechat;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import app.request.PayHelper;
import app.util.AppLog;

/**
 * WeChat payment (pay type 2) and the WeChat SDK callbacks of WXPayEntryActivity. Payment is not
 * rebuilt: the order is created, then answered as failed through PayHelper's pay result, and no
 * WeChat answer is taken as paid.
 */
public class WechatShareManager extends PayHelper {
    private static WechatShareManager instance;

    public static WechatShareManager getInstance() {
        if (instance == null) {
            instance = new WechatShareManager();
        }
        return instance;
    }

    @Override
    public void onPayInfoReady() {
        onPayFailed();
    }

    public void onReq(BaseReq req) {
        AppLog.info("WeChat onReq type:" + req.getType());
    }

    public void onResp(BaseResp resp) {
        AppLog.info("WeChat onResp type:" + resp.getType() + " errCode:" + resp.errCode);
        onPayFailed();
    }
}
