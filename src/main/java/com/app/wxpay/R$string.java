/*
 * Holds the single integer string resource ID for the pay-result tip.
 */
package com.app.wxpay;

public final class R$string {
  public static final int pay_result_tip = 2131886449;
}
