package com.app.wxpay;

import android.app.Activity;

/**
 * Base of the WeChat pay entry screen that the WeChat SDK starts; a plain Activity, like
 * WXEntryActivity.
 */
public class PayBaseActivity extends Activity {
}
