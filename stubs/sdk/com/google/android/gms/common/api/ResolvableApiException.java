// Stand-in for com.google.android.gms.common.api.ResolvableApiException of Google Play services (replaced by a plain
// stand-in, see GoogleSignIn): a failure the user could resolve.
package com.google.android.gms.common.api;

public class ResolvableApiException extends ApiException {
    public ResolvableApiException(Status status) {
        super(status);
    }
}
