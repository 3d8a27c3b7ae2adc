/*
 * Integer IDs for this module's string resources, passed to getString to load the text at run
 * time.
 */
package com.app.base;

public final class R$string {
    /**
     * The values are compile-time constants, so classes that reference them hold copies of the
     * numbers. Changing one here without rebuilding those classes leaves them pointing at the old
     * ID.
     */
    public static final int agree_and_continue = 2131886112;
    public static final int agree_privacy_policy = 2131886113;
    public static final int cancel = 2131886151;
    public static final int confirm = 2131886193;
    public static final int continue_disagree_privacy_policy = 2131886199;
    public static final int custom_slogan = 2131886209;
    public static final int disagree_privacy_policy = 2131886223;
    public static final int exit_app = 2131886243;
    public static final int finish = 2131886255;
    public static final int google = 2131886269;
    public static final int no_installed_weixin = 2131886429;
    public static final int one_key_login_fail_switch = 2131886436;
    public static final int privacy_policy_title_three = 2131886508;
    public static final int privacy_policy_title_two = 2131886509;
    public static final int qq = 2131886595;
    public static final int request_one_key_login = 2131886617;
    public static final int simple_privacy_policy = 2131886648;
    public static final int simple_privacy_policy_three = 2131886649;
    public static final int simple_privacy_policy_two = 2131886650;
    public static final int simple_user_policy = 2131886651;
    public static final int to_detail_policy = 2131886703;
    /**
     * Names run in alphabetical order, and the IDs rise in the same order.
     */
    public static final int weixin = 2131886749;
}
