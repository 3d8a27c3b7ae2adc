/*
 * Returns the raw grant result from ContextCompat.checkSelfPermission for a permission in the
 * given context.
 */
package permission;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class PermissionChecker {
    /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED. */
    public static int check(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
