/*
 * Reads a Configuration's locales as a LocaleListCompat. It uses the platform LocaleList on API 24
 * and above and the single legacy locale field below that.
 */
package app.compat;

import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

public final class ConfigurationCompat {
    /**
     * Returns the locales of the given configuration as a {@link LocaleListCompat}.
     */
    public static LocaleListCompat getLocaleListCompat(Configuration config) {
        if (Build.VERSION.SDK_INT >= 24) {
            return LocaleListCompat.wrap(Api24Impl.getLocales(config));

        } else {
            // Before API 24 the list always holds exactly one locale, config.locale.
            return LocaleListCompat.create(config.locale);
        }
    }

    public static class Api24Impl {
        public static LocaleList getLocales(Configuration obj) {
            return obj.getLocales();
        }
    }
}
