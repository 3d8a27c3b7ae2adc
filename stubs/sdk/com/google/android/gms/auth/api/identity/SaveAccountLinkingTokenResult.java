// Stand-in for com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenResult of Google Play services auth (replaced by a plain
// stand-in, see ../signin/GoogleSignIn). Built only by the first commit's copy of its creator
// (app/auth/parcel/SaveAccountLinkingTokenResultCreator); nothing in the app reads it, so it holds nothing.
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;

public class SaveAccountLinkingTokenResult {
    public SaveAccountLinkingTokenResult(PendingIntent pendingIntent) {
    }
}
