/*
 * Reads the MIUI version name once through the hidden SystemProperties class and answers every ROM
 * check from that cached string; an empty string means either not MIUI or unreadable.
 */
package app.util;

import android.os.Build;
import android.text.TextUtils;

/**
 * Tells the ROM from system properties (MIUI writes ro.miui.ui.version.name, e.g. "V9").
 */
public class RomUtils {
    /**
     * Null until the first read and never null afterwards, so a later call returns the cached
     * string without reflection.
     */
    private static String miuiVersion;

    private static String getMiuiVersion() {
        if (miuiVersion == null) {
            try {
                Class<?> properties = Class.forName("android.os.SystemProperties");
                // Goes through reflection because SystemProperties isn't public API; the second
                // argument is the default returned when the property is unset.
                miuiVersion = (String) properties.getMethod("get", String.class, String.class)
                        .invoke(null, "ro.miui.ui.version.name", "");
            } catch (Exception e) {
                // A failure is cached as empty too, so the device counts as not MIUI and the
                // lookup isn't retried.
                miuiVersion = "";
            }
        }
        return miuiVersion;
    }

    /**
     * Dark status bar text needs at least KitKat on any ROM.
     */
    public static boolean isStatusBarDarkModeUnsupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(getMiuiVersion());
    }

    public static boolean isMiuiV6() {
        // Exact match only: "V10" or "V9.5" passes none of the V6 to V9 checks.
        return "V6".equals(getMiuiVersion());
    }

    public static boolean isMiuiV7() {
        return "V7".equals(getMiuiVersion());
    }

    public static boolean isMiuiV8() {
        return "V8".equals(getMiuiVersion());
    }

    public static boolean isMiuiV9() {
        return "V9".equals(getMiuiVersion());
    }
}
