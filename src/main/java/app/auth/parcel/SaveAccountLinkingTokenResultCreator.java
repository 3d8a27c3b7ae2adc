/*
 * Rebuilds a SaveAccountLinkingTokenResult from a Parcel by reading numbered fields until the end
 * offset from the object header. Field 1 is kept as a PendingIntent built with
 * PendingIntent.CREATOR, and every other field is skipped.
 */
package app.auth.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenResult;

public final class SaveAccountLinkingTokenResultCreator implements Parcelable.Creator<SaveAccountLinkingTokenResult> {
    @Override
    public final SaveAccountLinkingTokenResult createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.validateObjectHeader(parcel);
        // Stays null if field 1 is not present, and the result is then built with a null
        // PendingIntent.
        PendingIntent pendingIntent = null;
        // 按字段编号读取，未知字段跳过
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = ParcelReader.readHeader(parcel);
            if (ParcelReader.getFieldId(readHeader) != 1) {
                ParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                pendingIntent = ParcelReader.createParcelable(parcel, readHeader, PendingIntent.CREATOR);
            }
        }
        // Runs after the loop with the same end offset the loop used as its bound.
        ParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new SaveAccountLinkingTokenResult(pendingIntent);
    }

    @Override
    public final SaveAccountLinkingTokenResult[] newArray(int size) {
        return new SaveAccountLinkingTokenResult[size];
    }
}
