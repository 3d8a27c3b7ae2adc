/*
 * Glide request manager whose builders are all GlideRequest, so load, download and the as methods
 * return the typed builder without casts at the call site. as is the one place new builders are
 * made. The parent's asBitmap, asDrawable, asGif, asFile and load methods build through it, which
 * is why the casts below hold. Default options are kept as AppRequestOptions through
 * setRequestOptions.
 */
package app.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

@SuppressWarnings("unused")
public class GlideRequests extends RequestManager {
    /**
     * The lifecycle ties requests to the owning screen. The manager pauses, resumes and clears
     * them as that lifecycle moves.
     */
    public GlideRequests(@androidx.annotation.NonNull Glide glide, @androidx.annotation.NonNull Lifecycle lifecycle,
                  @androidx.annotation.NonNull RequestManagerTreeNode treeNode, @androidx.annotation.NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Creates each builder, so any request from this manager is a GlideRequest of the asked type.
     */
    @SuppressWarnings("unchecked")
    @androidx.annotation.NonNull
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@androidx.annotation.NonNull Class<ResourceType> resourceClass) {
        return new GlideRequest<ResourceType>(glide, this, resourceClass, context) ;
    }

    /**
     * Each load form is asDrawable followed by the builder's load of the same model, so the result
     * decodes to a Drawable.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<Drawable> load(@androidx.annotation.Nullable Bitmap bitmap) {
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<Drawable> load(@androidx.annotation.Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<Drawable> load(@androidx.annotation.Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<Drawable> load(@androidx.annotation.Nullable File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<Drawable> load(@androidx.annotation.Nullable @DrawableRes @RawRes Integer resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    /**
     * Generic model. The loader is chosen from its runtime class when the request runs.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<Drawable> load(@androidx.annotation.Nullable Object model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<Drawable> load(@androidx.annotation.Nullable String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @CheckResult
    @Deprecated
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<Drawable> load(@androidx.annotation.Nullable java.net.URL url) {
        return (GlideRequest<Drawable>) super.load(url);
    }

    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<Drawable> load(@androidx.annotation.Nullable byte[] model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    /**
     * File request for the model with the download-only options, for example to prefetch an image
     * to disk.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<File> download(@androidx.annotation.Nullable Object model) {
        return (GlideRequest<File>) super.download(model);
    }

    /**
     * File builder with no model yet. The caller adds one with load.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest<File>) super.downloadOnly();
    }

    /**
     * Replaces the defaults for requests made from now on. The parent passes these options to
     * setRequestOptions below, so they are wrapped there as well.
     */
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public synchronized GlideRequests setDefaultRequestOptions(@androidx.annotation.NonNull RequestOptions options) {
        return (GlideRequests)super.setDefaultRequestOptions(options);
    }

    /**
     * Merges options into the current defaults instead of replacing them.
     */
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public synchronized GlideRequests applyDefaultRequestOptions(@androidx.annotation.NonNull RequestOptions options) {
        return (GlideRequests)super.applyDefaultRequestOptions(options);
    }

    @Override
    public void setRequestOptions(@androidx.annotation.NonNull RequestOptions options) {
        // Stored options always end up as an AppRequestOptions. Any other RequestOptions is
        // applied onto a new AppRequestOptions first.
        if (options instanceof AppRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new AppRequestOptions().apply(options));
        }
    }

    /**
     * Listener added to every request this manager starts, on top of each request's own listeners.
     */
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequests addDefaultRequestListener(@androidx.annotation.NonNull RequestListener<java.lang.Object> requestListener) {
        return (GlideRequests)super.addDefaultRequestListener(requestListener);
    }

    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>)super.asBitmap();
    }

    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>)super.asDrawable();
    }

    /**
     * Animated GIF result. A source that is not a GIF makes the load fail.
     */
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>)super.asGif();
    }

    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<File> asFile() {
        // File result: the cached source file instead of a decoded image.
        return (GlideRequest<File>)super.asFile();
    }
}
