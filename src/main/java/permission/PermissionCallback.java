package permission;

import java.util.List;

/**
 * Outcome of a PermissionRequester request; code is the request code.
 */
public interface PermissionCallback {
    void onGranted(int code);

    void onDenied(int code, List<PermissionReason> reasons);

    /** The request was interrupted before the user answered. */
    void onCancelled(int code);
}
