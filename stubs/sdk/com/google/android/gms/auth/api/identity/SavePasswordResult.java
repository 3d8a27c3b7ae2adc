// Stand-in for com.google.android.gms.auth.api.identity.SavePasswordResult of Google Play services auth (replaced by a plain
// stand-in, see ../signin/GoogleSignIn). Built only by the first commit's copy of its creator
// (app/auth/parcel/SavePasswordResultCreator); nothing in the app reads it, so it holds nothing.
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;

public class SavePasswordResult {
    public SavePasswordResult(PendingIntent pendingIntent) {
    }
}
