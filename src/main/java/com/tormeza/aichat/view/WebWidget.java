/*
 * Wraps a WebView and a progress bar in one layout, with JavaScript, DOM storage, zoom and file
 * access turned on. load appends an isApp flag to the form's URL and opens it with an
 * Accept-Language header. The view client lets the navigator's message sink claim each link first,
 * and reloads any link it does not claim with the same headers. The chrome client drives the
 * progress bar and sends the page title to the listener when the form has no title of its own.
 * release destroys the WebView and nulls the fields, so the widget cannot be used after it.
 */
package com.tormeza.aichat.view;

import app.callback.TextListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.app.module.WebForm;
import com.tormeza.aichat.R;

import app.api.NavigatorImpl;

import app.util.AppLog;
import app.util.AppUtils;

import java.util.HashMap;

public class WebWidget extends FrameLayout {

  public WebView webView;
  public ProgressBar progressBar;
  /**
   * Set by load. The chrome client calls it without a null check, so a title that arrives before
   * load would throw.
   */
  public TextListener listener;
  public WebForm form;
  /**
   * Filled in configureWebView and passed on every loadUrl, including links reloaded in
   * shouldOverrideUrlLoading.
   */
  public HashMap<String, String> headers = new HashMap<String, String>();//web请求携带的标识

  public WebWidget(Context context) {
    this(context, null);
  }

  public WebWidget(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public WebWidget(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  /**
   * Settings and headers are set up before the clients are registered, so the headers are in place
   * before any load.
   */
  public final void initViews() {
    LayoutInflater.from(getContext()).inflate(R.layout.widget_webview, this);
    webView = findViewById(R.id.webView);
    configureWebView();
    progressBar = findViewById(R.id.progressBar); //h5 进度条

    initWebClients();
  }

  /**
   * 配置webview的基本设置
   */
  public final void configureWebView() {
    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    webView.requestFocus(View.FOCUS_DOWN);
    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); //设置滚动条风格，不占用空间
    webView.setSoundEffectsEnabled(true);

    webView.setNetworkAvailable(true);
    WebSettings webSetting = webView.getSettings();
    webSetting.setJavaScriptEnabled(true);
    webSetting.setDomStorageEnabled(true);

    webSetting.setUseWideViewPort(true); //设置此属性，可任意比例缩放。大视图模式
    webSetting.setDisplayZoomControls(false); //隐藏原生的缩放控件
    webSetting.setAllowFileAccess(true); //设置可以访问文件
    webSetting.setBuiltInZoomControls(true); //支持缩放
    webSetting.setSupportZoom(true); //支持缩放
    webSetting.setLoadWithOverviewMode(true); //缩放至屏幕的大小
    webSetting.setSavePassword(false);
    webSetting.setGeolocationEnabled(true);  //启用地理定位
    webSetting.setJavaScriptCanOpenWindowsAutomatically(true); // 允许 JavaScript 自动打开窗口

    //访问https时以兼容模式处理混合内容
    webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

    //请求携带语言标识
    headers.put("Accept-Language", AppUtils.getAcceptLanguage());
  }

  /**
   * 注册webview的监听client
   */
  public final void initWebClients() {
    webView.setWebChromeClient(new WebWidgetChromeClient());
    webView.setWebViewClient(new WebWidgetViewClient());
  }

  public class WebWidgetViewClient extends WebViewClient {

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      // The null check covers callbacks that arrive after release has cleared the progress bar.
      if(progressBar != null){
        progressBar.setVisibility(GONE);
      }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      if(progressBar != null){
        progressBar.setVisibility(VISIBLE);
      }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      AppLog.info("shouldOverrideUrlLoading + "+url);
      // Both branches return true, so the WebView never follows a link on its own. A link the sink
      // does not claim is loaded again here so that the headers go with it.
      boolean intercepted = NavigatorImpl.getInstance().getMessageSink().interceptUrl(url);
      if(intercepted){
        AppLog.info("WebWidget 拦截成功: " + url);
        return true;
      } else {
        AppLog.info("这个链接不拦截 地址: " + url);
        view.loadUrl(url, headers);
        return true;
      }
    }
  }

  public class WebWidgetChromeClient extends WebChromeClient {

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      super.onProgressChanged(view, newProgress);
      if(progressBar != null){
        progressBar.setProgress(newProgress);
      }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
      super.onReceivedTitle(view, title);
      // The page title is forwarded only when there is no form or the form's title is empty, so a
      // title set on the form takes precedence.
      if(form == null || TextUtils.isEmpty(form.getTitle())){
        listener.onText(title);
      }
    }
  }

  /**
   * After this call webView is null, so goBack and load throw NullPointerException.
   */
  public void release(){
    webView.removeAllViews();
    webView.destroy();
    if(form != null){
      form = null;
    }
    progressBar = null;
    webView = null;
  }

  /**
   * Returns true when a history entry was consumed and false when there is nothing to go back to.
   */
  public boolean goBack(){
    if(webView.canGoBack()){
      webView.goBack();
      return true;
    }
    return false;
  }

  /**
   * The flag is joined with & when the URL already has a query: "/page?a=1" becomes
   * "/page?a=1&isApp=true", while "/page" becomes "/page?isApp=true".
   */
  public void load(WebForm form, TextListener listener){
    this.listener = listener;
    this.form = form;
    String url = form.getUrl();
    if(url.contains("?")){
      url +="&isApp=true";
    } else {
      url +="?isApp=true";
    }

    webView.loadUrl(url, headers);
  }
}
