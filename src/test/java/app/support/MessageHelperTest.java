/*
 * Checks MessageHelper.getTimeAgo against the app's own string resources, so each expected value
 * is the resource text and not a literal.
 */
package app.support;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Relative times read their texts through pinned numeric string ids: a lost pin or resource fails here. */
@RunWith(RobolectricTestRunner.class)
public class MessageHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Turns a count of seconds into a millisecond timestamp that many seconds before now.
     */
    private String ago(long seconds) {
        return MessageHelper.getTimeAgo(context, System.currentTimeMillis() - seconds * 1000);
    }

    @Test
    public void largestWholeUnitWins() {
        assertEquals(context.getString(com.tormeza.aichat.R.string.just), ago(10));
        // A timestamp one minute in the future gives the same text as zero seconds ago.
        assertEquals(ago(0), MessageHelper.getTimeAgo(context, System.currentTimeMillis() + 60000));
        assertEquals(context.getString(com.tormeza.aichat.R.string.minutes_ago, 5L), ago(5 * 60));
        // 90000 s is 25 hours, which reads as one whole day.
        assertEquals(context.getString(com.tormeza.aichat.R.string.day_ago, 1L), ago(90000));
        assertEquals(context.getString(com.tormeza.aichat.R.string.month_ago, 1L), ago(45 * 86400));
        // 364 days still reads as 12 months.
        assertEquals(context.getString(com.tormeza.aichat.R.string.month_ago, 12L), ago(364 * 86400));
    }
}
