package app.compat;

import java.util.Locale;

/**
 * The backing of a LocaleListCompat: the platform LocaleList or a plain array.
 */
public interface LocaleListCore {
    Locale get(int index);

    int size();

    String toLanguageTags();

    /**
     * The platform LocaleList behind this list, or null when there is none.
     */
    Object getWrapped();

    boolean isEmpty();
}
