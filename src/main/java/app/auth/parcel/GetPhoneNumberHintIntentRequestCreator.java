/*
 * Rebuilds a GetPhoneNumberHintIntentRequest from a Parcel of numbered fields. Its only int comes
 * from field 1, and every other field is skipped until the end offset from the object header.
 */
package app.auth.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest;

public final class GetPhoneNumberHintIntentRequestCreator implements Parcelable.Creator<GetPhoneNumberHintIntentRequest> {
    @Override
    public final GetPhoneNumberHintIntentRequest createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.validateObjectHeader(parcel);
        // Stays 0 when field 1 is absent; if field 1 appears twice, the later value overwrites the
        // earlier one.
        int i = 0;
        // 按字段编号读取，未知字段跳过
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = ParcelReader.readHeader(parcel);
            if (ParcelReader.getFieldId(readHeader) != 1) {
                ParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                i = ParcelReader.readInt(parcel, readHeader);
            }
        }
        ParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new GetPhoneNumberHintIntentRequest(i);
    }

    @Override
    public final GetPhoneNumberHintIntentRequest[] newArray(int size) {
        return new GetPhoneNumberHintIntentRequest[size];
    }
}
