// Stand-in for com.google.android.gms.common.internal.RootTelemetryConfiguration of Google Play services (replaced by a plain stand-in, see auth/api/signin/GoogleSignIn).
// Read only as a field of ConnectionTelemetryConfiguration; the stand-in holds nothing.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class RootTelemetryConfiguration implements Parcelable {
    public static final Parcelable.Creator<RootTelemetryConfiguration> CREATOR = new Parcelable.Creator<RootTelemetryConfiguration>() {
        @Override
        public RootTelemetryConfiguration createFromParcel(Parcel parcel) {
            return new RootTelemetryConfiguration();
        }

        @Override
        public RootTelemetryConfiguration[] newArray(int size) {
            return new RootTelemetryConfiguration[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
