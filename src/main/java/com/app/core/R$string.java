/*
 * Holds integer identifiers of string resources, such as the app name, a cancel label, permission
 * prompts and version-check download texts, so code can refer to text by field name.
 */
package com.app.core;

public final class R$string {
    public static final int app_name = 2131886130;
    public static final int cancel = 2131886151;
    public static final int network_blocking = 2131886426;
    public static final int no_install_market = 2131886428;
    public static final int open_permission = 2131886437;
    public static final int open_permission_tip = 2131886438;
    public static final int pay_success = 2131886450;
    public static final int to_setting = 2131886704;
    public static final int versionchecklib_downloading = 2131886734;
    public static final int versionchecklib_progress = 2131886735;
}
