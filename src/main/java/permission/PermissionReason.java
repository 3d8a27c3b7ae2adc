package permission;

/**
 * One refused permission; permanent when the system will no longer ask for it.
 */
public class PermissionReason {
    public String permission;
    public boolean permanent;

    public PermissionReason(String permission, boolean permanent) {
        this.permission = permission;
        this.permanent = permanent;
    }
}
