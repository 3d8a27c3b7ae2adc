// Stand-in for com.google.android.gms.common.internal.zzj (ConnectionInfo, package-private in the real SDK) of Google Play services (replaced by a plain stand-in, see auth/api/signin/GoogleSignIn).
// Built only by app/gms/ConnectionInfoCreator; nothing in the app reads it, so it holds nothing.
package com.google.android.gms.common.internal;

import android.os.Bundle;

import com.google.android.gms.common.Feature;

public class zzj {
    public zzj(Bundle bundle, Feature[] features, int connectionTimeout, ConnectionTelemetryConfiguration telemetryConfiguration) {
    }
}
