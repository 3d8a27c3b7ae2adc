// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInOptions of Google Play services auth (replaced by a
// plain stand-in, see GoogleSignIn). The stand-in sign-in ignores the options.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static final class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
