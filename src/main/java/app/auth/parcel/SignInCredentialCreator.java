/*
 * Rebuilds a SignInCredential from a Parcel of numbered fields, read until the end offset returned
 * for the object header. Fields 1 to 4 and 6 to 8 are strings, field 5 is a Uri read through
 * Uri.CREATOR, and field 9 is a PublicKeyCredential read through its own CREATOR; unknown numbers
 * are skipped. Fields may arrive in any order, and each local stays null if its field is missing.
 */
package app.auth.parcel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential;

public final class SignInCredentialCreator implements Parcelable.Creator<SignInCredential> {
    @Override
    public final SignInCredential createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.validateObjectHeader(parcel);
        // The seven strings str to str7 map to fields 1, 2, 3, 4, 6, 7 and 8; the numbering skips
        // 5 because that field holds the Uri.
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        Uri uri = null;
        String str5 = null;
        String str6 = null;
        String str7 = null;
        PublicKeyCredential publicKeyCredential = null;
        // 按字段编号读取，未知字段跳过
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = ParcelReader.readHeader(parcel);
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
                    // The Uri is a nested parcelable, so it is built with Uri.CREATOR rather than
                    // read as a string.
                    uri = ParcelReader.createParcelable(parcel, readHeader, Uri.CREATOR);
                    break;
                case 6:
                    str5 = ParcelReader.createString(parcel, readHeader);
                    break;
                case 7:
                    str6 = ParcelReader.createString(parcel, readHeader);
                    break;
                case 8:
                    str7 = ParcelReader.createString(parcel, readHeader);
                    break;
                case 9:
                    publicKeyCredential = ParcelReader.createParcelable(parcel, readHeader, PublicKeyCredential.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // The constructor receives the values in field order 1 to 9, so the Uri sits between str4
        // and str5.
        return new SignInCredential(str, str2, str3, str4, uri, str5, str6, str7, publicKeyCredential);
    }

    @Override
    public final SignInCredential[] newArray(int size) {
        return new SignInCredential[size];
    }
}
