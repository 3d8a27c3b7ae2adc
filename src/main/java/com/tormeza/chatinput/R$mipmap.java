package com.tormeza.chatinput;

/**
 * Holds mipmap resource ids as compile-time int constants. By name, the icon_voice_level_ entries
 * run from one to seven, and the rest are single icons.
 */
public final class R$mipmap {
  public static final int icon_audio_switch = 0x7f0f0012;

  public static final int icon_chat_input_more = 0x7f0f0016;

  public static final int icon_keyboard_switch = 0x7f0f002e;

  public static final int icon_recorder = 0x7f0f0040;

  public static final int icon_voice_cancel = 0x7f0f0054;

  public static final int icon_voice_level_five = 0x7f0f0055;

  public static final int icon_voice_level_four = 0x7f0f0056;

  public static final int icon_voice_level_one = 0x7f0f0057;

  public static final int icon_voice_level_seven = 0x7f0f0058;

  public static final int icon_voice_level_six = 0x7f0f0059;

  public static final int icon_voice_level_three = 0x7f0f005a;

  public static final int icon_voice_level_two = 0x7f0f005b;

  public static final int icon_voice_to_short = 0x7f0f005c;
}
