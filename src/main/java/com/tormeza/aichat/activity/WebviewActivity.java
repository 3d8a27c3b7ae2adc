/*
 * Opens the page described by the WebForm passed in the intent inside a WebWidget and uses the
 * same form as the share data. Page titles arrive through onText and replace the title text. The
 * title's right icon opens a ShareDialog whose item choice dismisses the dialog before the base
 * class handles it. The back key steps back in web history before it closes the activity.
 */
package com.tormeza.aichat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.app.module.WebForm;
import com.tormeza.aichat.R;
import com.tormeza.aichat.module.ShareItem;
import com.tormeza.aichat.view.WebWidget;

import app.callback.TextListener;
import app.dialog.ShareDialog;
import app.request.BaseController;

/**
 * 链接网页
 */
public class WebviewActivity extends ShareBaseActivity implements View.OnClickListener,TextListener {
    public WebWidget webWidget;
    public ShareDialog shareDialog;

    @Override
    public void onText(String text) {
        setTitleCenterText(text);
    }

    @Override
    public void onViewReady() {
        setTitleLeftIcon(R.mipmap.icon_title_back, this);
        // The share icon appears only when the form has a non-empty share title, so pages without
        // one cannot open the share dialog.
        if (shareData != null && !TextUtils.isEmpty(shareData.getShareTitle())) {
            setTitleRightIcon(R.mipmap.icon_web_more, this);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview);
        super.initViews(savedInstanceState);
        WebForm object = (WebForm) getIntentParam();
        // shareData is assigned before the null check, which is why onViewReady also checks it for
        // null.
        shareData = object;
        // A missing form or an empty URL closes the screen before webWidget is assigned.
        if (null == object) {
            finish();
            return;
        }

        if (TextUtils.isEmpty(object.getUrl())) {
            finish();
            return;
        }

        if (!TextUtils.isEmpty(shareData.getTitle())) {
            setTitleCenterText(shareData.getTitle());
        }

        webWidget = findViewById(R.id.web_widget);
        // Passing this as the TextListener lets the widget report page titles back to onText.
        webWidget.load(shareData,this);

    }

    @Override
    public void onShareItemSelected(ShareItem shareItem) {
        // The dialog is dismissed first so it does not stay on screen while the base class handles
        // the selected item.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        super.onShareItemSelected(shareItem);
    }

    @Override
    public BaseController createPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_title_left) {
            finish();
        } else if (v.getId() == R.id.view_title_right) {
            shareDialog = new ShareDialog(this, this);
            shareDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the early finish paths in initViews, which return before webWidget
        // is set.
        if (webWidget != null) {
            webWidget.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when the widget could step back in its history. Otherwise
        // the default handling closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webWidget.goBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
