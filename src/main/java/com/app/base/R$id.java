/*
 * View ID constants for this module's layouts, passed to findViewById.
 */
package com.app.base;

public final class R$id {
    public static final int iv_title_left = 2131296623;
    public static final int iv_title_right = 2131296624;
    public static final int tv_cancel = 2131297043;
    public static final int tv_confirm = 2131297048;
    public static final int tv_content = 2131297049;
    public static final int tv_title = 2131297110;
    public static final int tv_title_center = 2131297111;
    /**
     * BaseActivity.initViews reads only view_title and tv_title_left from this class; its other
     * title bar lookups use com.app.core.R$id.
     */
    public static final int tv_title_left = 2131297112;
    public static final int tv_title_right = 2131297113;
    public static final int view_line = 2131297137;
    /**
     * Container whose children BaseActivity searches for the title views.
     */
    public static final int view_title = 2131297141;
    public static final int view_title_left = 2131297142;
    public static final int view_title_right = 2131297143;
}
