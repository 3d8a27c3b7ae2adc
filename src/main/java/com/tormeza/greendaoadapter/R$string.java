/*
 * Holds the generated integer resource identifier for app_name.
 */
package com.tormeza.greendaoadapter;

public final class R$string {

  public static final int app_name = 2131886130;
}
