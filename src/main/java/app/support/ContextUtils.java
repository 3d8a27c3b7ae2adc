/*
 * Decides whether a context can still be used for UI work by finding an activity behind it and
 * checking that activity's finishing and destroyed flags.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ContextUtils {


    // Returns true unless the context belongs to an activity that is missing, finishing or destroyed.
    public static boolean isContextAlive(Context context) {
        if (context instanceof Activity) {
            return !isActivityFinished((Activity) context);
        } else if (context instanceof ContextWrapper) {
            // Only one level of wrapping is unwrapped, through the wrapper's base context.
            ContextWrapper contextWrapper = (ContextWrapper) context;
            Context baseContext = contextWrapper.getBaseContext();
            if (baseContext instanceof Activity) {
                return !isActivityFinished((Activity) baseContext);
            }
        }
        // A null context, a non-activity context, or an activity more than one wrapper deep
        // reaches this line and counts as alive.
        return true;
    }


    public static boolean isActivityFinished(Activity activity) {
        if (activity == null) {
            return true;
        }
        if (activity.isFinishing()) {
            return true;
        }
        if (activity.isDestroyed()) {
            return true;
        }
        return false;
    }

}
