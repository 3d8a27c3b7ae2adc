/*
 * Integer IDs for the body and title text size dimension resources.
 */
package com.app.base;

public final class R$dimen {
    public static final int body_text_size = 2131165266;
    public static final int title_text_size = 2131165911;
}
