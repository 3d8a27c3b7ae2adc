// Stand-in for com.google.android.gms.auth.api.identity.SavePasswordRequest of Google Play services auth (replaced by a plain
// stand-in, see ../signin/GoogleSignIn). Built only by the first commit's copy of its creator
// (app/auth/parcel/SavePasswordRequestCreator); nothing in the app reads it, so it holds nothing.
package com.google.android.gms.auth.api.identity;

public class SavePasswordRequest {
    public SavePasswordRequest(SignInPassword signInPassword, String sessionId, int theme) {
    }
}
