/*
 * Holds an animation resource id, which showPanel loads for the slide-in.
 */
package com.tormeza.chatinput;

public final class R$anim {
  public static final int chatinput_bottom_enter = 0x7f02001b;
}
