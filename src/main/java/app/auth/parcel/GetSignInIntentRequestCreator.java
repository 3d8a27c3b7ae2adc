/*
 * Rebuilds a GetSignInIntentRequest from a Parcel by reading numbered fields until the end offset
 * given by the object header. Fields 1 to 4 fill four strings, 5 a boolean and 6 an int, in
 * whatever order they appear. Unknown numbers are skipped, so a parcel carrying extra fields still
 * reads.
 */
package app.auth.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;

public final class GetSignInIntentRequestCreator implements Parcelable.Creator<GetSignInIntentRequest> {
    @Override
    public final GetSignInIntentRequest createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.validateObjectHeader(parcel);
        // Each local keeps its default (null, false or 0) when its field is missing from the
        // parcel.
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        boolean z = false;
        int i = 0;
        // 按字段编号读取，未知字段跳过
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = ParcelReader.readHeader(parcel);
            // The switch keys on the field number alone, so a repeated number overwrites the
            // earlier value.
            switch (ParcelReader.getFieldId(readHeader)) {
                case 1:
                    str = ParcelReader.createString(parcel, readHeader);
                    break;
                case 2:
                    str2 = ParcelReader.createString(parcel, readHeader);
                    break;
                case 3:
                    str3 = ParcelReader.createString(parcel, readHeader);
                    break;
                case 4:
                    str4 = ParcelReader.createString(parcel, readHeader);
                    break;
                case 5:
                    z = ParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 6:
                    i = ParcelReader.readInt(parcel, readHeader);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // Arguments go in field-number order 1 to 6, so reordering them here would swap values in
        // the request.
        return new GetSignInIntentRequest(str, str2, str3, str4, z, i);
    }

    @Override
    public final GetSignInIntentRequest[] newArray(int size) {
        return new GetSignInIntentRequest[size];
    }
}
