/*
 * Integer IDs for mipmap image resources, such as the launcher and title back icons.
 */
package com.app.base;

public final class R$mipmap {
    public static final int ic_launcher = 2131689479;
    public static final int icon_qq_login = 2131689532;
    public static final int icon_title_back = 2131689550;
    public static final int icon_weixin_login = 2131689570;
}
