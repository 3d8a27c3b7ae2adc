/*
 * Checks that LocaleListCompat parses single tags written with either separator, and comma lists
 * of tags.
 */
package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LocaleListCompatTest {

    @Test
    public void parsesTagsAndLists() {
        assertEquals(new Locale("pt", "BR"), LocaleListCompat.parseLocale("pt_BR"));
        // Only language, country and variant reach the Locale, and the fourth part is dropped.
        assertEquals(new Locale("en", "US", "POSIX"), LocaleListCompat.parseLocale("en-US-POSIX-x"));
        // An empty string gives the shared empty instance.
        assertSame(LocaleListCompat.getEmptyInstance(), LocaleListCompat.forLanguageTags(""));
        // The repeated en-US is kept once and order is kept, so zh-CN sits at index 1.
        LocaleListCompat list = LocaleListCompat.forLanguageTags("en-US,zh-CN,en-US");
        assertEquals(2, list.size());
        assertEquals(Locale.CHINA, list.get(1));
    }
}
