/*
 * Returns Glide's request manager for the context, cast to GlideRequests.
 */
package app.request;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideHelper {

    public static GlideRequests getManager(Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
