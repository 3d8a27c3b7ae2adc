/*
 * Holds integer view identifiers, referenced by field name, for the title views on the left,
 * centre and right, their container views, and the views named pb and tv_progress.
 */
package com.app.core;

public final class R$id {
    public static final int iv_title_left = 2131296623;
    public static final int iv_title_right = 2131296624;
    public static final int pb = 2131296767;
    public static final int tv_progress = 2131297086;
    public static final int tv_title_center = 2131297111;
    public static final int tv_title_left = 2131297112;
    public static final int tv_title_right = 2131297113;
    public static final int view_title = 2131297141;
    public static final int view_title_left = 2131297142;
    public static final int view_title_right = 2131297143;
}
