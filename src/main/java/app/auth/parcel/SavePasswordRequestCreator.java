package app.auth.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.a_2;

import com.google.android.gms.auth.api.identity.SavePasswordRequest;
import com.google.android.gms.auth.api.identity.SignInPassword;

public final class SavePasswordRequestCreator implements Parcelable.Creator<SavePasswordRequest> {
    @Override
    public final SavePasswordRequest createFromParcel(Parcel parcel) {
        int validateObjectHeader = a_2.J(parcel);
        // Missing fields leave null for 1 and 2 and 0 for 3.
        SignInPassword signInPassword = null;
        String str = null;
        int i = 0;
        // 按字段编号读取，未知字段跳过
        while (parcel.dataPosition() < validateObjectHeader) {
            // Each pass must advance dataPosition, otherwise the loop never ends.
            int readHeader = a_2.A(parcel);
            // Nested checks act like a switch: 1, 2, 3, else the default branch.
            int fieldId = a_2.u(readHeader);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        a_2.I(parcel, readHeader);
                    } else {
                        i = a_2.C(parcel, readHeader);
                    }
                } else {
                    str = a_2.o(parcel, readHeader);
                }
            } else {
                signInPassword = a_2.n(parcel, readHeader, SignInPassword.CREATOR);
            }
        }
        a_2.t(parcel, validateObjectHeader);
        return new SavePasswordRequest(signInPassword, str, i);
    }

    @Override
    public final SavePasswordRequest[] newArray(int size) {
        // Slots start as null.
        return new SavePasswordRequest[size];
    }
}
