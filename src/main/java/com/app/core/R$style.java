/*
 * Holds the integer resource identifier of the base dialog style.
 */
package com.app.core;

public final class R$style {
    public static final int base_dialog = 2131952741;
}
