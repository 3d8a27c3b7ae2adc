package app.api;

/**
 * Describes a Play services API.
 */
public final class ApiDescriptor {
    /**
     * The client side of an API: whether it needs Play services, and the lowest Play services
     * version it works with.
     */
    public interface Client {
        boolean requiresPlayServices();

        int getMinApkVersion();
    }
}
