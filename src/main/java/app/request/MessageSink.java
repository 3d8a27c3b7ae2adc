/*
 * Callbacks for server-signalled session and error events, and for opening URLs.
 */
package app.request;

public interface MessageSink {

    void onLoggedOut(String sid);

    void openDatabase();

    void onError102(String reason, String url);

    void onError205(String reason, String url);

    boolean interceptUrl(String url);

    boolean routeUrl(String url);
}
