/*
 * Rebuilds a SavePasswordResult from a Parcel by reading numbered fields up to the end offset from
 * the object header. Field 1 becomes the PendingIntent, and other fields are skipped.
 */
package app.auth.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

import com.google.android.gms.auth.api.identity.SavePasswordResult;

public final class SavePasswordResultCreator implements Parcelable.Creator<SavePasswordResult> {
    @Override
    public final SavePasswordResult createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.validateObjectHeader(parcel);
        // Null when field 1 is absent; if field 1 repeats, the last value read is kept.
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
        // Checked against the same end offset after the loop stops.
        ParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new SavePasswordResult(pendingIntent);
    }

    @Override
    public final SavePasswordResult[] newArray(int size) {
        return new SavePasswordResult[size];
    }
}
