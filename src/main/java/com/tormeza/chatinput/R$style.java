package com.tormeza.chatinput;

/**
 * Holds the style resource id Theme_Voice_Tip_Dialog as an int constant.
 */
public final class R$style {
  public static final int Theme_Voice_Tip_Dialog = 0x7f1302eb;
}
