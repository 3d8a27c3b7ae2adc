// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInOptions of Google Play services auth (replaced by a
// plain stand-in, see GoogleSignIn). Minified names the app calls: l = DEFAULT_SIGN_IN, Builder.b() = requestEmail(),
// Builder.a() = build(). The stand-in sign-in ignores the options.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions l = new GoogleSignInOptions();

    public static final class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        public Builder b() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }

        public GoogleSignInOptions a() {
            return build();
        }
    }
}
