/*
 * Static hook that takes a MessageCallback and an integer state code.
 */
package app.socket;

public final class ConnectionNotifier {

    public static void notifyState(MessageCallback callback, int state) {
    }
}
