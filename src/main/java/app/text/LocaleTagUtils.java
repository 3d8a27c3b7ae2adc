package app.text;

import android.icu.util.ULocale;
import android.os.Build;

import java.util.Locale;

public class LocaleTagUtils {
    /**
     * The script of the locale after adding likely subtags, e.g. "Hans" for zh-CN; "" if unknown.
     * Below API 24 (no ICU) only a script written in the locale is known.
     */
    public static String getScript(Locale locale) {
        if (Build.VERSION.SDK_INT < 24) {
            return locale.getScript();
        }
        return ULocale.addLikelySubtags(ULocale.forLocale(locale)).getScript();
    }
}
