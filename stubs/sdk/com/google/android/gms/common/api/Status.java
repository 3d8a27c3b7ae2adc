// Stand-in for com.google.android.gms.common.api.Status of Google Play services (replaced by a plain stand-in, see
// GoogleSignIn): a stand-in status never carries a resolution.
package com.google.android.gms.common.api;

public class Status {
    final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean hasResolution() {
        return false;
    }
}
