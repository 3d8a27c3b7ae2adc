// Stand-in for com.google.android.gms.auth.api.identity.SignInCredential of Google Play services auth (replaced by a plain
// stand-in, see ../signin/GoogleSignIn). Built only by the first commit's copy of its creator
// (app/auth/parcel/SignInCredentialCreator); nothing in the app reads it, so it holds nothing.
package com.google.android.gms.auth.api.identity;

import android.net.Uri;

import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential;

public class SignInCredential {
    public SignInCredential(String id, String displayName, String givenName, String familyName, Uri profilePictureUri,
            String password, String googleIdToken, String phoneNumber, PublicKeyCredential publicKeyCredential) {
    }
}
