package app.auth.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.a_2;

import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenResult;

public final class SaveAccountLinkingTokenResultCreator implements Parcelable.Creator<SaveAccountLinkingTokenResult> {
    @Override
    public final SaveAccountLinkingTokenResult createFromParcel(Parcel parcel) {
        int validateObjectHeader = a_2.J(parcel);
        // If field 1 never appears, the result is constructed with a null PendingIntent.
        PendingIntent pendingIntent = null;
        // 按字段编号读取，未知字段跳过
        while (parcel.dataPosition() < validateObjectHeader) {
            // Reads must advance dataPosition each pass, or the loop spins forever.
            int readHeader = a_2.A(parcel);
            if (a_2.u(readHeader) != 1) {
                a_2.I(parcel, readHeader);
            } else {
                pendingIntent = a_2.n(parcel, readHeader, PendingIntent.CREATOR);
            }
        }
        a_2.t(parcel, validateObjectHeader);
        return new SaveAccountLinkingTokenResult(pendingIntent);
    }

    @Override
    public final SaveAccountLinkingTokenResult[] newArray(int size) {
        // Slots start as null.
        return new SaveAccountLinkingTokenResult[size];
    }
}
