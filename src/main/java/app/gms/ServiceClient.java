package app.gms;

import com.google.android.gms.common.ConnectionResult;

/**
 * A client of a Play services API.
 */
public interface ServiceClient {
    interface ConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
