// Stand-in for com.google.android.gms.common.internal.zax (SignInButtonConfig) of Google Play services (replaced by a plain stand-in, see auth/api/signin/GoogleSignIn).
// Only written to a binder request by app/gms/SignInButtonCreatorProxy; the stand-in holds nothing.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class zax implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
