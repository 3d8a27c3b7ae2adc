/*
 * Formats epoch milliseconds with a SimpleDateFormat pattern in the default locale and time zone;
 * currentDateTimeString yields a 14-digit stamp with no separators.
 */
package app.util;

import java.text.SimpleDateFormat;

public class DateUtils {
    public static String formatTime(long timeMills, String format) {
        // A new formatter is built on each call because SimpleDateFormat keeps mutable state.
        SimpleDateFormat mDateFormat = new SimpleDateFormat(format);
        return mDateFormat.format(timeMills);
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String currentDateTimeString(){
        return formatTime(currentTimeMillis(), "yyyyMMddHHmmss");
    }
}
