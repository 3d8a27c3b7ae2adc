package com.tormeza.chatinput;

/**
 * Holds view id constants. ChatInput finds its child views with btn_voice, et_content,
 * gv_more_panel, iv_add, iv_switch, tv_send, rl_bottom and keyboard_layout. Its click listener
 * matches iv_switch, tv_send, et_content and iv_add against the clicked view's id.
 */
public final class R$id {
  public static final int btn_voice = 0x7f090090;

  public static final int et_content = 0x7f0900f2;

  public static final int gv_more_panel = 0x7f09012a;

  public static final int iv_add = 0x7f09014e;

  public static final int iv_image = 0x7f09015e;

  public static final int iv_record = 0x7f090166;

  public static final int iv_switch = 0x7f09016d;

  public static final int iv_voice_level = 0x7f090174;

  public static final int keyboard_layout = 0x7f090177;

  public static final int ll_voice = 0x7f090196;

  public static final int rl_bottom = 0x7f090248;

  public static final int root_view = 0x7f090259;

  public static final int rootview = 0x7f09025a;

  public static final int tv_content = 0x7f090319;

  public static final int tv_dialog_tip = 0x7f090322;

  public static final int tv_send = 0x7f090345;

  public static final int tv_time = 0x7f090354;
}
