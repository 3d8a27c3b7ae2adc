package app.gms;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

public class StatusExceptions {

    public static ApiException fromStatus(Status status) {
        // hasResolution() chooses the subclass, and both receive the same status.
        return status.hasResolution() ? new ResolvableApiException(status) : new ApiException(status);
    }
}
