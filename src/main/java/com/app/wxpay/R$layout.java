/*
 * Holds the single integer layout resource ID for the pay-result screen.
 */
package com.app.wxpay;

public final class R$layout {
  public static final int pay_result = 2131493080;
}
