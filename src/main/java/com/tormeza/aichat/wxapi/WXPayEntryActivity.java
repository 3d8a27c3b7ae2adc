/*
 * Entry activity for payment results. It builds the SDK instance from an app id taken from the
 * navigator's parameters, hands each incoming intent to handleIntent, and forwards requests and
 * responses to the payment manager. It closes after every response.
 */
package com.tormeza.aichat.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.app.wxpay.PayBaseActivity;
import com.tormeza.aichat.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.api.NavigatorImpl;

import app.util.AppLog;

import wechat.WechatPayManager;

public class WXPayEntryActivity extends PayBaseActivity implements IWXAPIEventHandler {

  public IWXAPI api;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.payentry);
    // The app id is taken from the navigator params under "wxpay_appid" and cast to String, so it must be
    // stored there before this activity opens.
    api = WXAPIFactory.createWXAPI(this, (String) NavigatorImpl.getInstance().takeParam("wxpay_appid", true));
    api.handleIntent(getIntent(), this);
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent keeps getIntent in step with the latest delivery, which is the same intent handled
    // here.
    setIntent(intent);
    api.handleIntent(intent, this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    api.detach();
  }

  @Override
  public void onReq(BaseReq baseReq) {
    // Requests are only forwarded, and the activity stays open.
    WechatPayManager.getInstance().onReq(baseReq);
  }

  @Override
  public void onResp(BaseResp baseResp) {
    AppLog.info("微信支付 onResp");
    // The activity finishes after every response, whether the payment succeeded or not.
    WechatPayManager.getInstance().onResp(baseResp);
    finish();
  }
}
