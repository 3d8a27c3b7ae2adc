// Stand-in for com.google.android.gms.common.internal.ConnectionTelemetryConfiguration of Google Play services (replaced by a plain stand-in, see auth/api/signin/GoogleSignIn).
// Its creator is the first commit's copy, app/gms/ConnectionTelemetryConfigurationCreator; writeToParcel writes the
// same safe-parcel fields 1-6 that it reads.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.gms.ConnectionTelemetryConfigurationCreator;
import app.parcel.ParcelWriter;

/**
 * Holds six telemetry settings, with no getters, and writeToParcel puts them between
 * ParcelWriter.beginObjectHeader and endObjectHeader, the latter given the value the former
 * returned; the two int arrays and the nested root configuration are written with false as their
 * last argument.
 */
public class ConnectionTelemetryConfiguration implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<ConnectionTelemetryConfiguration> CREATOR = new ConnectionTelemetryConfigurationCreator();

    private final RootTelemetryConfiguration rootConfig;
    private final boolean methodInvocationTelemetryEnabled;
    private final boolean methodTimingTelemetryEnabled;
    private final int[] methodInvocationMethodKeyAllowlist;
    private final int maxMethodInvocationsLogged;
    private final int[] methodInvocationMethodKeyDisallowlist;

    public ConnectionTelemetryConfiguration(RootTelemetryConfiguration rootConfig, boolean invocationEnabled,
            boolean timingEnabled, int[] allowlist, int maxLogged, int[] disallowlist) {
        this.rootConfig = rootConfig;
        this.methodInvocationTelemetryEnabled = invocationEnabled;
        this.methodTimingTelemetryEnabled = timingEnabled;
        this.methodInvocationMethodKeyAllowlist = allowlist;
        this.maxMethodInvocationsLogged = maxLogged;
        this.methodInvocationMethodKeyDisallowlist = disallowlist;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int header = ParcelWriter.beginObjectHeader(dest);
        ParcelWriter.writeParcelable(dest, 1, rootConfig, flags, false);
        ParcelWriter.writeBoolean(dest, 2, methodInvocationTelemetryEnabled);
        ParcelWriter.writeBoolean(dest, 3, methodTimingTelemetryEnabled);
        ParcelWriter.writeIntArray(dest, 4, methodInvocationMethodKeyAllowlist, false);
        ParcelWriter.writeInt(dest, 5, maxMethodInvocationsLogged);
        ParcelWriter.writeIntArray(dest, 6, methodInvocationMethodKeyDisallowlist, false);
        ParcelWriter.endObjectHeader(dest, header);
    }
}
