package com.tormeza.chatinput;

/**
 * Holds layout resource ids. initViews inflates layout_chat_input_default.
 */
public final class R$layout {
  public static final int item_chat_input_more = 0x7f0c0079;

  public static final int layout_chat_input_default = 0x7f0c0089;

  public static final int layout_voice_tip = 0x7f0c0095;
}
