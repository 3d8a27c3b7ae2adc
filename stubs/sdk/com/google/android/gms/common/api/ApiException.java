// Stand-in for com.google.android.gms.common.api.ApiException of Google Play services (replaced by a plain stand-in,
// see GoogleSignIn): a failed call and its status.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public ApiException(Status status) {
        super(status.statusCode + ": ");
    }
}
