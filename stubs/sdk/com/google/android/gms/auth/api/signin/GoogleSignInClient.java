// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient of Google Play services auth (replaced by a
// plain stand-in, see GoogleSignIn): gives the intent that starts a sign-in.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage(context.getPackageName());
    }
}
