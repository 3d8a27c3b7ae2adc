package app.client;

import com.google.android.gms.common.ConnectionResult;

/**
 * Receives a failed connection attempt to a Play services client.
 */
public interface ConnectionFailureListener {
    void onConnectionFailed(ConnectionResult result);
}
