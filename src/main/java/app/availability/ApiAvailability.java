package app.availability;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Checks the Play services package installed on the device.
 */
public class ApiAvailability {
    /**
     * Returns a ConnectionResult code: 0 success, 1 missing, 2 update required, 3 disabled.
     */
    public int checkAvailability(Context context, int minApkVersion) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
        if (info.applicationInfo != null && !info.applicationInfo.enabled) {
            return 3;
        }
        return info.versionCode < minApkVersion ? 2 : 0;
    }
}
