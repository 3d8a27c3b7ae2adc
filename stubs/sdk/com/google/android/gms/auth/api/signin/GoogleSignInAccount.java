// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount of Google Play services auth (replaced by a
// plain stand-in, see GoogleSignIn): the account a sign-in gives.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String displayName;
    private final String email;
    private final String idToken;

    public GoogleSignInAccount(String displayName, String email, String idToken) {
        this.displayName = displayName;
        this.email = email;
        this.idToken = idToken;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getIdToken() {
        return idToken;
    }
}
