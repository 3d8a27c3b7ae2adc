// Stand-in for com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest of Google Play services auth (replaced by a plain
// stand-in, see ../signin/GoogleSignIn). Built only by the first commit's copy of its creator
// (app/auth/parcel/GetPhoneNumberHintIntentRequestCreator); nothing in the app reads it, so it holds nothing.
package com.google.android.gms.auth.api.identity;

public class GetPhoneNumberHintIntentRequest {
    public GetPhoneNumberHintIntentRequest(int theme) {
    }
}
