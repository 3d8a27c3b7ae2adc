/*
 * Turns a share target picked in the share list into a share of shareData. onShare forwards to
 * onShareItemSelected. That method sends the two QQ types to a QqLoginPresenter created on first
 * use and kept in qqShare, and builds a WeChat web-page request for any other type. Subclasses
 * must set shareData before a target is picked, because both paths read it.
 */
package com.tormeza.aichat.activity;

import android.text.TextUtils;

import com.app.base.BaseActivity;
import com.app.module.WebForm;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tormeza.aichat.R;
import com.tormeza.aichat.app.AppConstants;
import com.tormeza.aichat.module.ShareItem;

import app.login.QqLoginPresenter;
import ui.adapter.ShareAdapter;

/**
 * Screen that shares shareData (a web page) to WeChat friends or moments, QQ or Qzone, as picked
 * in the ShareDialog.
 */
public abstract class ShareBaseActivity extends BaseActivity implements ShareAdapter.ShareListener {
    public WebForm shareData;
    /**
     * Created on the first QQ share and reused for later ones.
     */
    public QqLoginPresenter qqShare;

    @Override
    public void onShare(ShareItem item) {
        onShareItemSelected(item);
    }

    public void onShareItemSelected(ShareItem shareItem) {
        String type = shareItem.getType();
        if (TextUtils.equals(type, "qqfriend") || TextUtils.equals(type, "qqzone")) {
            if (qqShare == null) {
                qqShare = new QqLoginPresenter(this, null);
            }
            if (TextUtils.equals(type, "qqfriend")) {
                qqShare.shareToQq(shareData);
            } else {
                qqShare.shareToQzone(shareData);
            }
            return;
        }
        // Any type that is not a QQ target falls through to WeChat. A new API object is made for
        // each share with the configured app id.
        IWXAPI api = WXAPIFactory.createWXAPI(this, AppConstants.WechatConfig.wechatAppId);
        if (!api.isWXAppInstalled()) {
            showToastRes(R.string.weixin_uninstalled);
            return;
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = shareData.getUrl();
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = shareData.getShareTitle();
        message.description = shareData.getShareDescription();
        message.thumbData = shareData.getThumbData();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The prefix plus the current time in milliseconds gives each request its own transaction
        // id.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // Only wechatmoment posts to the timeline. wechatfriend and any other non-QQ type go to a
        // chat session.
        req.scene = TextUtils.equals(type, "wechatmoment") ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
