/*
 * Adapts ServiceClient's connection-failure callback to a ConnectionFailureListener. Each
 * ConnectionResult is passed straight through to the listener given at construction, which cannot
 * be replaced afterwards.
 */
package app.gms;

import app.client.ConnectionFailureListener;

import com.google.android.gms.common.ConnectionResult;

/**
 * Forwards connection failures to a listener.
 */
public final class ConnectionFailedForwarder implements ServiceClient.ConnectionFailedListener {
  // The real callback.
  public final ConnectionFailureListener callback;

  public ConnectionFailedForwarder(ConnectionFailureListener listener) {
    callback = listener;
  }

  @Override
  public final void onConnectionFailed(ConnectionResult result) {
    callback.onConnectionFailed(result);
  }
}
