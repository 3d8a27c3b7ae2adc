/*
 * Holds the integer resource identifier of the downloading layout.
 */
package com.app.core;

public final class R$layout {
    public static final int downloading_layout = 2131492972;
}
