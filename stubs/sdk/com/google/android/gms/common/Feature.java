// Stand-in for com.google.android.gms.common.Feature of Google Play services (replaced by a plain stand-in, see auth/api/signin/GoogleSignIn).
// The app only reads Feature arrays through CREATOR in app/gms/ConnectionInfoCreator; the stand-in holds nothing.
package com.google.android.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

public class Feature {
    public static final Parcelable.Creator<Feature> CREATOR = new Parcelable.Creator<Feature>() {
        @Override
        public Feature createFromParcel(Parcel parcel) {
            return new Feature();
        }

        @Override
        public Feature[] newArray(int size) {
            return new Feature[size];
        }
    };
}
