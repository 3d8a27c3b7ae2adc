// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount of Google Play services auth (replaced by a
// plain stand-in, see GoogleSignIn). The app calls its getters under their minified names: n() display name,
// o() email, r() id token.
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

    public String n() {
        return displayName;
    }

    public String o() {
        return email;
    }

    public String r() {
        return idToken;
    }
}
