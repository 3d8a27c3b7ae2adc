/*
 * Rebuilds a BeginSignInResult from a Parcel of numbered fields: it reads field headers one by one
 * up to the end offset from the object header. Field 1 becomes the PendingIntent, and every other
 * field is skipped.
 */
package app.auth.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

import com.google.android.gms.auth.api.identity.BeginSignInResult;

public final class BeginSignInResultCreator implements Parcelable.Creator<BeginSignInResult> {
    @Override
    public final BeginSignInResult createFromParcel(Parcel parcel) {
        // Read before anything else, because its result is the bound the loop runs to and is
        // checked again after the loop.
        int validateObjectHeader = ParcelReader.validateObjectHeader(parcel);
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
        ParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new BeginSignInResult(pendingIntent);
    }

    @Override
    public final BeginSignInResult[] newArray(int size) {
        return new BeginSignInResult[size];
    }
}
