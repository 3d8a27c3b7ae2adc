/*
 * Routes the system's answer to a permission request to the callback PermissionRequester stored:
 * it checks the request code, takes and clears the pending callback, and then reports cancelled,
 * granted or denied. A denial carries one PermissionReason for each permission that was refused.
 */
package permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    /**
     * Hands the answer to PermissionRequester's request to its callback; other request codes are
     * not ours. Empty results mean the request was interrupted.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        PermissionCallback callback = PermissionRequester.getInstance().callback;
        // A result with another code, or one arriving while no callback is pending, is dropped
        // without effect.
        if (requestCode != PermissionRequester.REQUEST_CODE || callback == null) {
            return;
        }
        // The callback is cleared before any of its methods runs, so each request is answered at
        // most once and a callback that asks again keeps its new callback.
        PermissionRequester.getInstance().callback = null;
        if (grantResults.length == 0) {
            callback.onCancelled(requestCode);
            return;
        }
        List<PermissionReason> reasons = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // The flag is the negation of shouldShowRequestPermissionRationale, so it is true
                // when the system would offer no rationale for that permission now.
                reasons.add(new PermissionReason(permissions[i],
                        !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])));
            }
        }
        if (reasons.isEmpty()) {
            callback.onGranted(requestCode);
        } else {
            callback.onDenied(requestCode, reasons);
        }
    }
}
