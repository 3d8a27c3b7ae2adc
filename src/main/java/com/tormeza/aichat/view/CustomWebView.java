/*
 * A WebView whose constructors all route the context through wrapContext, which currently returns
 * it unchanged. The one-argument constructor chains to the attribute constructor with null
 * attributes.
 */
package com.tormeza.aichat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustomWebView extends WebView {

  public CustomWebView(final Context context) {
    this(context, null);
  }

  public static Context wrapContext(Context context) {
    return context;
  }

  public CustomWebView(Context context, AttributeSet attrs) {
    super(wrapContext(context), attrs);
  }

  public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(wrapContext(context), attrs, defStyleAttr);
  }
}
