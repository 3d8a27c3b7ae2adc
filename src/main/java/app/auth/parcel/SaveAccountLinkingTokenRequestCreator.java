package app.auth.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.a_2;

import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenRequest;

import java.util.ArrayList;

public final class SaveAccountLinkingTokenRequestCreator implements Parcelable.Creator<SaveAccountLinkingTokenRequest> {
    @Override
    public final SaveAccountLinkingTokenRequest createFromParcel(Parcel parcel) {
        int validateObjectHeader = a_2.J(parcel);
        // Absent fields stay null or 0; the request is built with them anyway.
        PendingIntent pendingIntent = null;
        String str = null;
        String str2 = null;
        // Field 4 is the only list-valued one; it stays null when absent.
        ArrayList<String> createStringList = null;
        String str3 = null;
        int i = 0;
        // 按字段编号读取，未知字段跳过
        while (parcel.dataPosition() < validateObjectHeader) {
            // A repeated field number overwrites the earlier value; last occurrence wins.
            int readHeader = a_2.A(parcel);
            switch (a_2.u(readHeader)) {
                case 1:
                    pendingIntent = a_2.n(parcel, readHeader, PendingIntent.CREATOR);
                    break;
                case 2:
                    str = a_2.o(parcel, readHeader);
                    break;
                case 3:
                    str2 = a_2.o(parcel, readHeader);
                    break;
                case 4:
                    createStringList = a_2.q(parcel, readHeader);
                    break;
                case 5:
                    str3 = a_2.o(parcel, readHeader);
                    break;
                case 6:
                    i = a_2.C(parcel, readHeader);
                    break;
                default:
                    a_2.I(parcel, readHeader);
                    break;
            }
        }
        a_2.t(parcel, validateObjectHeader);
        // Arguments follow field numbers 1 through 6 in order.
        return new SaveAccountLinkingTokenRequest(pendingIntent, str, str2, createStringList, str3, i);
    }

    @Override
    public final SaveAccountLinkingTokenRequest[] newArray(int size) {
        // New array slots are all null.
        return new SaveAccountLinkingTokenRequest[size];
    }
}
