/*
 * Integer resource ID constants for the two activity transition animations.
 */
package com.app.oneclicklogin;

public final class R$anim {
  public static final int in_activity = 2130837539;
  
  public static final int out_activity = 2130837554;
}
