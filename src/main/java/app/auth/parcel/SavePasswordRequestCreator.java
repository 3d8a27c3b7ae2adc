/*
 * Rebuilds a SavePasswordRequest from a Parcel of numbered fields, read up to the end offset given
 * by the object header. Field 1 is a nested SignInPassword read through SignInPassword.CREATOR,
 * field 2 is a string and field 3 an int; other numbers are skipped.
 */
package app.auth.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

import com.google.android.gms.auth.api.identity.SavePasswordRequest;
import com.google.android.gms.auth.api.identity.SignInPassword;

public final class SavePasswordRequestCreator implements Parcelable.Creator<SavePasswordRequest> {
    @Override
    public final SavePasswordRequest createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.validateObjectHeader(parcel);
        SignInPassword signInPassword = null;
        String str = null;
        // Stays 0 when field 3 is missing.
        int i = 0;
        // 按字段编号读取，未知字段跳过
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(readHeader);
            // The nested ifs act as a switch on the field number: they test 1, then 2, then 3, and
            // anything else falls through to the skip.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        ParcelReader.skipUnknownField(parcel, readHeader);
                    } else {
                        i = ParcelReader.readInt(parcel, readHeader);
                    }
                } else {
                    str = ParcelReader.createString(parcel, readHeader);
                }
            } else {
                signInPassword = ParcelReader.createParcelable(parcel, readHeader, SignInPassword.CREATOR);
            }
        }
        ParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new SavePasswordRequest(signInPassword, str, i);
    }

    @Override
    public final SavePasswordRequest[] newArray(int size) {
        return new SavePasswordRequest[size];
    }
}
