package app.compat;

import android.os.Build;

import java.util.Locale;

public class BuildCompat {
    /**
     * Checks if the code name is newer than or the same as the given target name.
     */
    public static boolean isAtLeastCodename(String targetCodename, String codename) {
        // Release builds report "REL" and never match. Preview codenames compare alphabetically,
        // ignoring case.
        return !"REL".equals(codename)
                && codename.toUpperCase(Locale.ROOT)
                .compareTo(targetCodename.toUpperCase(Locale.ROOT)) >= 0;
    }


    @Deprecated
    public static boolean isAtLeastR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }


    /**
     * A 32 build whose codename sorts at or after Tiramisu counts as a T preview.
     */
    public static boolean isAtLeastT() {
        return Build.VERSION.SDK_INT >= 33
                || (Build.VERSION.SDK_INT >= 32 && isAtLeastCodename("Tiramisu", Build.VERSION.CODENAME));
    }
}
