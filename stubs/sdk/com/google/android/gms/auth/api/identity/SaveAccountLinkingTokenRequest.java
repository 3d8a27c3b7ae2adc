// Stand-in for com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenRequest of Google Play services auth (replaced by a plain
// stand-in, see ../signin/GoogleSignIn). Built only by the first commit's copy of its creator
// (app/auth/parcel/SaveAccountLinkingTokenRequestCreator); nothing in the app reads it, so it holds nothing.
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;

import java.util.List;

public class SaveAccountLinkingTokenRequest {
    public SaveAccountLinkingTokenRequest(PendingIntent consentPendingIntent, String tokenType, String serviceId, List<String> scopes,
            String sessionId, int theme) {
    }
}
