/*
 * Holds the integer resource identifier for the progress colour.
 */
package com.app.core;

public final class R$color {
    public static final int progressColor = 2131100309;
}
