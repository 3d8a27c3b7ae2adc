// Stand-in for com.google.android.gms.auth.api.identity.GetSignInIntentRequest of Google Play services auth (replaced by a plain
// stand-in, see ../signin/GoogleSignIn). Built only by the first commit's copy of its creator
// (app/auth/parcel/GetSignInIntentRequestCreator); nothing in the app reads it, so it holds nothing.
package com.google.android.gms.auth.api.identity;

public class GetSignInIntentRequest {
    public GetSignInIntentRequest(String serverClientId, String hostedDomainFilter, String sessionId, String nonce,
            boolean requestVerifiedPhoneNumber, int theme) {
    }
}
