/*
 * Integer ID for the app name string resource in this package.
 */
package com.app.alipay;

public final class R$string {
    public static final int app_name = 2131886130;
}
