/*
 * Entry activity that receives results from the Open SDK for share and login requests. It
 * registers the app id, then hands the launching intent, and any intent delivered later, to
 * handleIntent, which calls onReq or onResp. A share result code goes to the share manager, and a
 * login code goes to the login manager only when the user accepted. The activity closes after
 * either kind of response.
 */
package com.tormeza.aichat.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tormeza.aichat.app.AppConstants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.AppLog;

import app.config.WechatManager;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

  public IWXAPI api;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppLog.info("WXEntryActivity onCreate systemtime 8:" + System.currentTimeMillis());
    // The third argument turns on signature checking for the SDK instance.
    api = WXAPIFactory.createWXAPI(this, AppConstants.WechatConfig.wechatAppId, true);
    api.registerApp(AppConstants.WechatConfig.wechatAppId);
    api.handleIntent(getIntent(), this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    api.detach();
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Needed when the activity is reused, because a new response then arrives here instead of in
    // onCreate.
    api.handleIntent(intent,this);
  }

  @Override
  public void onReq(BaseReq baseReq) {
    AppLog.info("WXEntryActivity onReq:" + baseReq);
  }

  @Override
  public void onResp(BaseResp baseResp) {
    AppLog.info("onResp..... systemtime 9:" + System.currentTimeMillis());
    if(baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
      AppLog.info("微信分享操作..... 错误code:" + baseResp.errCode);
      // Every share result code is forwarded, not only success, so the manager can handle cancels
      // and errors too.
      WechatManager.getInstance(this).onShareResult(baseResp.errCode);
      if(baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
        AppLog.info("微信分享成功.....");
      }
      finish();

    } else if(baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH){
      AppLog.info("微信登录操作.....");
      // The cast relies on the type check above, since only auth responses are SendAuth.Resp.
      SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
      String code = authResp.code;
      if(authResp.errCode == BaseResp.ErrCode.ERR_OK){
        AppLog.info("微信登录:用户同意");
        WechatManager.getInstance(this).onLoginCode(code);

      } else {
        AppLog.warn("微信登录:用户拒绝");
      }
      // Responses of any other type are only logged and leave the activity open.
      finish();
    }
  }
}
