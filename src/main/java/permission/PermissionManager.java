/*
 * Reports whether a permission is granted by checking it against the shared runtime context
 * through PermissionChecker. getInstance creates the single instance on first use.
 */
package permission;

import android.content.pm.PackageManager;

import com.app.module.BaseRuntimeData;

public class PermissionManager {
    public static PermissionManager instance;

    public static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    public boolean hasPermission(String permission) {
        // Any result other than PERMISSION_GRANTED gives false.
        return PermissionChecker.check(BaseRuntimeData.getInstance().getContext(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
