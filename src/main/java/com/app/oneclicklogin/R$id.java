/*
 * Integer view ID constants for the title-left, switch, QQ and Weixin views.
 */
package com.app.oneclicklogin;

public final class R$id {
  public static final int tv_qq = 2131297088;
  
  public static final int tv_switch = 2131297102;
  
  public static final int tv_weixin = 2131297121;
  
  public static final int view_title_left = 2131297142;
}
