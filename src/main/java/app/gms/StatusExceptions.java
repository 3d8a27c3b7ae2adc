package app.gms;

import app.api.ResolvableSignInApiException;
import app.api.SignInApiException;

import com.google.android.gms.common.api.Status;

public class StatusExceptions {

    public static SignInApiException fromStatus(Status status) {
        // q() chooses the subclass, and both receive the same status.
        return status.q() ? new ResolvableSignInApiException(status) : new SignInApiException(status);
    }
}
