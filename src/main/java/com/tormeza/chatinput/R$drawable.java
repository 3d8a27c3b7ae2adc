package com.tormeza.chatinput;

/**
 * Holds drawable resource ids as compile-time int constants, one per named shape.
 */
public final class R$drawable {
  public static final int shape_move_up_cancel = 0x7f08013d;

  public static final int shape_voice_button_bg = 0x7f08013e;

  public static final int shape_voice_button_select = 0x7f08013f;

  public static final int shape_voice_tip = 0x7f080140;
}
