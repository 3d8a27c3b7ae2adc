/*
 * Integer IDs for the confirm dialog and title bar layout resources.
 */
package com.app.base;

public final class R$layout {
    public static final int dialog_confirm = 2131492959;
    public static final int layout_title = 2131493010;
}
