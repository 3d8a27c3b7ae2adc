// Stand-in for com.google.android.gms.auth.api.identity.BeginSignInResult of Google Play services auth (replaced by a plain
// stand-in, see ../signin/GoogleSignIn). Built only by the first commit's copy of its creator
// (app/auth/parcel/BeginSignInResultCreator); nothing in the app reads it, so it holds nothing.
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;

public class BeginSignInResult {
    public BeginSignInResult(PendingIntent pendingIntent) {
    }
}
