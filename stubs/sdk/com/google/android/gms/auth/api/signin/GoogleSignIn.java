// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn of Google Play services auth (served, but the
// first commit's copies of its internals need non-public gms members, so the SDK is replaced by this plain stand-in).
// No Play services are reachable here: the sign-in result is the account the host hands in through pendingAccount
// (a test or the start script); without one the sign-in is cancelled (status 12501).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    /** The account the next sign-in result carries; null means the user cancels. */
    public static GoogleSignInAccount pendingAccount;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (pendingAccount != null) {
            return new Task<>(pendingAccount, null);
        }
        return new Task<>(null, new ApiException(new Status(12501)));
    }
}
