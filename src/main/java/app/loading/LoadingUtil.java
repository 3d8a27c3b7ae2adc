package app.loading;

/**
 * Second loading indicator that the base screens dismiss next to DialogUtil's. Nothing in the app
 * shows one, so there is nothing to dismiss.
 */
public class LoadingUtil {
    public static void dismiss() {
    }
}
