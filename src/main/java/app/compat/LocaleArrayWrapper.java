/*
 * Backs a locale list with a plain array, answering index, size and tag queries from it, and
 * treats two such lists as equal when their arrays match element by element.
 */
package app.compat;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Locale;

/**
 * A locale list kept in an array, for platforms without LocaleList. Repeated locales are kept once,
 * in first-seen order, as LocaleList does.
 */
public final class LocaleArrayWrapper implements LocaleListCore {
    public final Locale[] list;

    public LocaleArrayWrapper(Locale[] locales) {
        // The LinkedHashSet drops repeats but keeps first-seen order, so [en, fr, en] becomes [en,
        // fr].
        list = new LinkedHashSet<>(Arrays.asList(locales)).toArray(new Locale[0]);
    }

    @Override
    public Locale get(int index) {
        // An out-of-range index gives null instead of throwing.
        return index >= 0 && index < list.length ? list[index] : null;
    }

    @Override
    public int size() {
        return list.length;
    }

    @Override
    public String toLanguageTags() {
        StringBuilder tags = new StringBuilder();
        for (int i = 0; i < list.length; i++) {
            // The comma goes before every tag but the first, so en-US and fr give "en-US,fr".
            tags.append(i == 0 ? "" : ",").append(list[i].toLanguageTag());
        }
        return tags.toString();
    }

    @Override
    public Object getWrapped() {
        // No platform list sits behind an array-backed list.
        return null;
    }

    @Override
    public boolean isEmpty() {
        return list.length == 0;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LocaleArrayWrapper && Arrays.equals(list, ((LocaleArrayWrapper) other).list);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(list);
    }

    @Override
    public String toString() {
        return Arrays.toString(list);
    }
}
