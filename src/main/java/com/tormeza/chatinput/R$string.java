package com.tormeza.chatinput;

/**
 * Holds string resource ids as compile-time int constants, one per named string. The names cover
 * sending, recording prompts, cancel prompts and a permission rationale; only the ids themselves
 * are defined here.
 */
public final class R$string {
  public static final int common_words = 0x7f12006e;

  public static final int image = 0x7f1200d0;

  public static final int move_up_cancel = 0x7f120116;

  public static final int move_up_cancel_recording = 0x7f120117;

  public static final int press_record = 0x7f1201a8;

  public static final int press_recording = 0x7f1201a9;

  public static final int rationale_audio = 0x7f120209;

  public static final int record_request_permission = 0x7f12020c;

  public static final int record_to_short = 0x7f12020d;

  public static final int release_cancel = 0x7f120212;

  public static final int release_cancel_recording = 0x7f120213;

  public static final int release_end = 0x7f120214;

  public static final int release_finsh_recording = 0x7f120215;

  public static final int send = 0x7f12022c;
}
