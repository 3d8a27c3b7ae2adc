/*
 * Adapts an android.os.LocaleList to the LocaleListCore interface by passing every call straight
 * to the wrapped list.
 */
package app.compat;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListPlatformWrapper implements LocaleListCore {
    public final LocaleList localeList;

    public LocaleListPlatformWrapper(Object list) {
        // The argument is typed Object but must be a LocaleList; anything else throws
        // ClassCastException here.
        localeList = (LocaleList) list;
    }

    @Override
    public Locale get(int index) {
        return localeList.get(index);
    }


    @Override
    public int size() {
        return localeList.size();
    }

    @Override
    public String toLanguageTags() {
        return localeList.toLanguageTags();
    }

    @Override
    public int hashCode() {
        return localeList.hashCode();
    }

    @Override
    public Object getWrapped() {
        return localeList;
    }

    @Override
    public boolean equals(Object other) {
        // Compares against the other core's wrapped object, so it matches another wrapper holding
        // an equal LocaleList.
        return localeList.equals(((LocaleListCore) other).getWrapped());
    }

    @Override
    public boolean isEmpty() {
        return localeList.isEmpty();
    }

    @Override
    public String toString() {
        return localeList.toString();
    }
}
