/*
 * Compile-time int constants naming this module's color resources; code using them inlines the
 * numbers, which must match the packaged resource table.
 */
package com.app.base;

public final class R$color {
    public static final int body_color = 2131099682;
    public static final int mainColor = 2131100109;
    public static final int other_color = 2131100298;
    public static final int privacy_text_color = 2131100308;
    public static final int title_color = 2131100373;
    public static final int white = 2131100404;
    public static final int white_normal = 2131100405;
}
