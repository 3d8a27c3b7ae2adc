// Stand-in for com.google.android.gms.fido.fido2.api.common.PublicKeyCredential of Google Play services fido
// (replaced by a plain stand-in, see auth/api/signin/GoogleSignIn). Read only as a field of SignInCredential by
// app/auth/parcel/SignInCredentialCreator; the stand-in holds nothing.
package com.google.android.gms.fido.fido2.api.common;

import android.os.Parcel;
import android.os.Parcelable;

public class PublicKeyCredential implements Parcelable {
    public static final Parcelable.Creator<PublicKeyCredential> CREATOR = new Parcelable.Creator<PublicKeyCredential>() {
        @Override
        public PublicKeyCredential createFromParcel(Parcel parcel) {
            return new PublicKeyCredential();
        }

        @Override
        public PublicKeyCredential[] newArray(int size) {
            return new PublicKeyCredential[size];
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
