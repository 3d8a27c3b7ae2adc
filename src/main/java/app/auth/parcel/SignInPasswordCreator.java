/*
 * Rebuilds a SignInPassword from a Parcel by reading numbered fields until the end offset from the
 * object header. Field 1 fills the first string and field 2 the second; other fields are skipped.
 */
package app.auth.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

import com.google.android.gms.auth.api.identity.SignInPassword;

public final class SignInPasswordCreator implements Parcelable.Creator<SignInPassword> {
    @Override
    public final SignInPassword createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        // 按字段编号读取，未知字段跳过
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(readHeader);
            // The nested ifs test field 1 first, then field 2; any other number is skipped, so
            // unrecognised fields do not stop the read.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    ParcelReader.skipUnknownField(parcel, readHeader);
                } else {
                    str2 = ParcelReader.createString(parcel, readHeader);
                }
            } else {
                str = ParcelReader.createString(parcel, readHeader);
            }
        }
        ParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // Either string is null if its field was absent.
        return new SignInPassword(str, str2);
    }

    @Override
    public final SignInPassword[] newArray(int size) {
        return new SignInPassword[size];
    }
}
