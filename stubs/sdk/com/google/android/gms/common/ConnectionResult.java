// Stand-in for com.google.android.gms.common.ConnectionResult of Google Play services (replaced by a plain stand-in,
// see GoogleSignIn): the app only passes it on to its listeners.
package com.google.android.gms.common;

public class ConnectionResult {
}
