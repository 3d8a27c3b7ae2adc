/*
 * Presents a list of locales the same way on all API levels. On API 24 and above it wraps a
 * platform LocaleList, below that an array wrapper, and every query and equals call is handed to
 * that LocaleListCore. Static helpers build lists from comma-separated language tags and parse a
 * single tag split on "-" or "_". They also decide whether two locales count as the same, keeping
 * pseudo-locales apart.
 */
package app.compat;

import android.os.Build;
import android.os.LocaleList;

import app.text.LocaleTagUtils;

import java.util.Locale;

public final class LocaleListCompat {
    public final LocaleListCore impl;
    /**
     * Built once during class initialisation from an empty locale array; getEmptyInstance, and
     * forLanguageTags on null or empty input, return this same object.
     */
    public static final LocaleListCompat EMPTY = create();
    public LocaleListCompat(LocaleListCore impl) {
        this.impl = impl;
    }

    public static LocaleListCompat create(Locale... localeList) {
        if (Build.VERSION.SDK_INT >= 24) {
            // The platform LocaleList constructor throws on a null or duplicate locale, so such
            // input fails here on API 24 and above.
            return LocaleListCompat.wrap(PlatformLocaleListApi.newLocaleList(localeList));
        } else {
            return new LocaleListCompat(new LocaleArrayWrapper(localeList));
        }
    }


    public static LocaleListCompat forLanguageTags(String list) {
        if (list == null || list.isEmpty()) {
            return getEmptyInstance();
        }
        // The -1 limit keeps trailing empty entries, so "en,fr," yields three tags.
        final String[] tags = list.split(",", -1);
        final Locale[] localeArray = new Locale[tags.length];
        for (int i = 0; i < localeArray.length; i++) {
            localeArray[i] = LocaleHelper.forLanguageTag(tags[i]);
        }
        return create(localeArray);
    }

    /**
     * Returns a new {@link LocaleListCompat} wrapping the platform's {@link LocaleList}.
     */
    public static LocaleListCompat wrap(LocaleList locales) {
        return new LocaleListCompat(new LocaleListPlatformWrapper(locales));
    }

    public static Locale parseLocale(String languageTag) {
        // A hyphen takes priority over an underscore. Up to three parts fill language, country and
        // variant in order, so "en-US" gives language en and country US, and any fourth part is
        // dropped.
        if (languageTag.contains("-")) {
            final String[] subTags = languageTag.split("-", -1);
            if (subTags.length > 2) {
                return new Locale(subTags[0], subTags[1], subTags[2]);
            } else if (subTags.length > 1) {
                return new Locale(subTags[0], subTags[1]);
            } else if (subTags.length == 1) {
                return new Locale(subTags[0]);
            }
        } else if (languageTag.contains("_")) {
            final String[] subTags = languageTag.split("_", -1);
            if (subTags.length > 2) {
                return new Locale(subTags[0], subTags[1], subTags[2]);
            } else if (subTags.length > 1) {
                return new Locale(subTags[0], subTags[1]);
            } else if (subTags.length == 1) {
                return new Locale(subTags[0]);
            }
        } else {
            return new Locale(languageTag);
        }
        throw new IllegalArgumentException(
                "Can not parse language tag: [" + languageTag + "]");
    }

    public static LocaleListCompat getEmptyInstance() {
        return EMPTY;
    }

    /**
     * Returns the {@link Locale} at the given index.
     */
    public Locale get(int index) {
        return impl.get(index);
    }

    @Override
    public boolean equals(Object other) {
        // Two lists are equal when their wrapped cores are, which for the platform wrapper means
        // equal LocaleList objects.
        return other instanceof LocaleListCompat && impl.equals(((LocaleListCompat) other).impl);
    }


    public boolean isEmpty() {
        return impl.isEmpty();
    }

    /**
     * Returns the size of the locale list.
     */
    public int size() {
        return impl.size();
    }

    public String toLanguageTags() {
        return impl.toLanguageTags();
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }

    @Override
    public String toString() {
        return impl.toString();
    }

    public static class LocaleHelper {
        /**
         * The two Android pseudo-locales, which never match a different locale of their language.
         */
        public static final Locale[] PSEUDO_LOCALES;

        static {
            PSEUDO_LOCALES = new Locale[]{new Locale("en", "XA"), new Locale("ar", "XB")};
        }

        public static Locale forLanguageTag(String languageTag) {
            return Locale.forLanguageTag(languageTag);
        }

        public static boolean isPseudoLocale(Locale locale) {
            for (Locale pseudoLocale : PSEUDO_LOCALES) {
                if (pseudoLocale.equals(locale)) {
                    return true;
                }
            }
            return false;
        }

        public static boolean isEquivalentLocale(Locale a, Locale b) {
            // Exact equality is checked first, so a pseudo-locale still matches itself.
            if (a.equals(b)) {
                return true;
            }
            if (!a.getLanguage().equals(b.getLanguage())) {
                return false;
            }
            if (isPseudoLocale(a) || isPseudoLocale(b)) {
                return false;
            }

            // Same language: compare scripts, or countries when the first locale has no script.
            String aScript = LocaleTagUtils.getScript(a);
            // The test is one-sided: a = en with b = en-GB gives true because a has no region,
            // while a = en-GB with b = en gives false.
            if (aScript.isEmpty()) {
                String aRegion = a.getCountry();
                return aRegion.isEmpty() || aRegion.equals(b.getCountry());
            }
            String bScript = LocaleTagUtils.getScript(b);
            return aScript.equals(bScript);

        }
    }

    public static class PlatformLocaleListApi {
        public static LocaleList newLocaleList(Locale... list) {
            return new LocaleList(list);
        }

        public static LocaleList getAdjustedDefault() {
            return LocaleList.getAdjustedDefault();
        }

        public static LocaleList getDefault() {
            return LocaleList.getDefault();
        }
    }
}
