/*
 * Rebuilds a SaveAccountLinkingTokenRequest from a Parcel of numbered fields, read up to the end
 * offset returned for the object header. Field 1 is a PendingIntent, fields 2, 3 and 5 are
 * strings, field 4 is a string list and field 6 an int; any other number is skipped. After the
 * loop the position is checked against the same end offset.
 */
package app.auth.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenRequest;

import java.util.ArrayList;

public final class SaveAccountLinkingTokenRequestCreator implements Parcelable.Creator<SaveAccountLinkingTokenRequest> {
    @Override
    public final SaveAccountLinkingTokenRequest createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.validateObjectHeader(parcel);
        PendingIntent pendingIntent = null;
        String str = null;
        String str2 = null;
        // The list stays null, not empty, when field 4 is absent; the other locals likewise keep
        // null or 0.
        ArrayList<String> createStringList = null;
        String str3 = null;
        int i = 0;
        // 按字段编号读取，未知字段跳过
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(readHeader)) {
                case 1:
                    // The PendingIntent is built through PendingIntent.CREATOR, which is handed to
                    // the reader for this field.
                    pendingIntent = ParcelReader.createParcelable(parcel, readHeader, PendingIntent.CREATOR);
                    break;
                case 2:
                    str = ParcelReader.createString(parcel, readHeader);
                    break;
                case 3:
                    str2 = ParcelReader.createString(parcel, readHeader);
                    break;
                case 4:
                    createStringList = ParcelReader.createStringList(parcel, readHeader);
                    break;
                case 5:
                    str3 = ParcelReader.createString(parcel, readHeader);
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
        // The string list sits between the second and third strings, matching field numbers 1 to 6
        // in order.
        return new SaveAccountLinkingTokenRequest(pendingIntent, str, str2, createStringList, str3, i);
    }

    @Override
    public final SaveAccountLinkingTokenRequest[] newArray(int size) {
        return new SaveAccountLinkingTokenRequest[size];
    }
}
