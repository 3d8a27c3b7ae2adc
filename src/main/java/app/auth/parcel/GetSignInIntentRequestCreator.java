package app.auth.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.a_2;

import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;

public final class GetSignInIntentRequestCreator implements Parcelable.Creator<GetSignInIntentRequest> {
    @Override
    public final GetSignInIntentRequest createFromParcel(Parcel parcel) {
        int validateObjectHeader = a_2.J(parcel);
        // Any field number absent from the parcel keeps these defaults: null, false, 0.
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        boolean z = false;
        int i = 0;
        // 按字段编号读取，未知字段跳过
        while (parcel.dataPosition() < validateObjectHeader) {
            // Loop relies on each read advancing dataPosition; otherwise it never terminates.
            int readHeader = a_2.A(parcel);
            // Field numbers, not read order, decide which local is set; repeats overwrite.
            switch (a_2.u(readHeader)) {
                case 1:
                    str = a_2.o(parcel, readHeader);
                    break;
                case 2:
                    str2 = a_2.o(parcel, readHeader);
                    break;
                case 3:
                    str3 = a_2.o(parcel, readHeader);
                    break;
                case 4:
                    str4 = a_2.o(parcel, readHeader);
                    break;
                case 5:
                    z = a_2.v(parcel, readHeader);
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
        // Locals are passed in field-number order, 1 through 6.
        return new GetSignInIntentRequest(str, str2, str3, str4, z, i);
    }

    @Override
    public final GetSignInIntentRequest[] newArray(int size) {
        return new GetSignInIntentRequest[size];
    }
}
