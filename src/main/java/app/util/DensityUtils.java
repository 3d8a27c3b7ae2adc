/*
 * Converts dp to pixels by rounding: density 2.625 and 10 dp give 26.25 + 0.5, which truncates to
 * 26.
 */
package app.util;

import android.content.Context;

public class DensityUtils {
    public static int dpToPx(Context context, int dp) {
        return (int) ((getDensity(context) * dp) + 0.5d);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
