/*
 * Integer string resource ID constants for a toast, a switch message and alternate-login text.
 */
package com.app.oneclicklogin;

public final class R$string {
  public static final int custom_toast = 2131886210;
  
  public static final int other_login_way = 2131886441;
  
  public static final int switch_msg = 2131886687;
}
