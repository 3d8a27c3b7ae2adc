// Stand-in for com.google.android.gms.auth.api.identity.SignInPassword of Google Play services auth (replaced by a
// plain stand-in, see ../signin/GoogleSignIn). Its creator is the first commit's copy,
// app/auth/parcel/SignInPasswordCreator; writeToParcel writes the same safe-parcel fields 1-2 that it reads.
package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;

import app.auth.parcel.SignInPasswordCreator;
import app.parcel.ParcelWriter;

public class SignInPassword implements Parcelable {
    public static final Parcelable.Creator<SignInPassword> CREATOR = new SignInPasswordCreator();

    private final String id;
    private final String password;

    public SignInPassword(String id, String password) {
        this.id = id;
        this.password = password;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int header = ParcelWriter.beginObjectHeader(dest);
        ParcelWriter.writeString(dest, 1, id, false);
        ParcelWriter.writeString(dest, 2, password, false);
        ParcelWriter.endObjectHeader(dest, header);
    }
}
