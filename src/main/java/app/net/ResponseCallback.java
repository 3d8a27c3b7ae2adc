package app.net;

/**
 * Receives a parsed response on the main thread. A null response means the request failed: no
 * connection, an error status without a body, or a body that is not the expected JSON.
 */
public abstract class ResponseCallback<T> {

    public abstract void onResponse(T response);
}
