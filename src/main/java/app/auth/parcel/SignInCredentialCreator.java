package app.auth.parcel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.a_2;

import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential;

public final class SignInCredentialCreator implements Parcelable.Creator<SignInCredential> {
    @Override
    public final SignInCredential createFromParcel(Parcel parcel) {
        int validateObjectHeader = a_2.J(parcel);
        // Nine optional fields; any not found in the parcel stays null.
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        // Field 5 is a Uri and field 9 a PublicKeyCredential; the rest are strings.
        Uri uri = null;
        String str5 = null;
        String str6 = null;
        String str7 = null;
        PublicKeyCredential publicKeyCredential = null;
        // 按字段编号读取，未知字段跳过
        while (parcel.dataPosition() < validateObjectHeader) {
            // Each read must advance dataPosition, or this loop never terminates.
            int readHeader = a_2.A(parcel);
            // Repeated field numbers overwrite earlier values, so the last occurrence wins.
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
                    uri = a_2.n(parcel, readHeader, Uri.CREATOR);
                    break;
                case 6:
                    str5 = a_2.o(parcel, readHeader);
                    break;
                case 7:
                    str6 = a_2.o(parcel, readHeader);
                    break;
                case 8:
                    str7 = a_2.o(parcel, readHeader);
                    break;
                case 9:
                    publicKeyCredential = a_2.n(parcel, readHeader, PublicKeyCredential.CREATOR);
                    break;
                default:
                    a_2.I(parcel, readHeader);
                    break;
            }
        }
        a_2.t(parcel, validateObjectHeader);
        // Locals are passed in field-number order, 1 through 9.
        return new SignInCredential(str, str2, str3, str4, uri, str5, str6, str7, publicKeyCredential);
    }

    @Override
    public final SignInCredential[] newArray(int size) {
        // New array slots are null.
        return new SignInCredential[size];
    }
}
