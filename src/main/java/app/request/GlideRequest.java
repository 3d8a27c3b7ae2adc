/*
 * Typed image-request builder over Glide's RequestBuilder. Each option and load method calls the
 * parent and casts the result back to GlideRequest, so a chain of calls keeps this type all the
 * way to the target. GlideRequests creates these builders through its as method. The casts hold
 * because the parent's builder methods return the same object or a clone of it, and a clone keeps
 * the runtime class. getDownloadOnlyRequest is the one method that builds a request of a different
 * result type.
 */
package app.request;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.util.List;

public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * Copies the state of another builder while switching the result type. getDownloadOnlyRequest
     * uses this to turn the current request into one that yields a File.
     */
    public GlideRequest(@androidx.annotation.NonNull Class<TranscodeType> transcodeClass, @androidx.annotation.NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Fresh builder bound to a Glide instance and its request manager. GlideRequests.as calls this
     * for each new result type.
     */
    public GlideRequest(@androidx.annotation.NonNull Glide glide, @androidx.annotation.NonNull RequestManager requestManager,
                 @androidx.annotation.NonNull Class<TranscodeType> transcodeClass, @androidx.annotation.NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * In-memory bitmap as the model. Glide turns disk caching off for this source because the data
     * is already decoded.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> load(@androidx.annotation.Nullable Bitmap bitmap) {
        return (GlideRequest<TranscodeType>) super.load(bitmap);
    }

    /**
     * Same as the bitmap case: the drawable becomes the model and is not written to the disk
     * cache.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> load(@androidx.annotation.Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.load(drawable);
    }

    /**
     * Uri model, for example a content or file Uri. A null model makes Glide show the fallback
     * drawable, or the error drawable if no fallback is set, instead of throwing.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> load(@androidx.annotation.Nullable Uri uri) {
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> load(@androidx.annotation.Nullable File file) {
        return (GlideRequest<TranscodeType>) super.load(file);
    }

    /**
     * Resource id model. Glide adds a signature based on the app version, so a resource changed in
     * an app update is not served from an older cache entry.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> load(@androidx.annotation.Nullable @DrawableRes @RawRes Integer resourceId) {
        return (GlideRequest<TranscodeType>) super.load(resourceId);
    }

    /**
     * Generic model. The loader is picked from the model's runtime class when the request runs, so
     * an unsupported type fails only at that point.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> load(@androidx.annotation.Nullable Object model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    /**
     * String model such as a URL or a file path.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> load(@androidx.annotation.Nullable String string) {
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    @CheckResult
    @Deprecated
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> load(@androidx.annotation.Nullable java.net.URL url) {
        return (GlideRequest<TranscodeType>) super.load(url);
    }

    /**
     * Raw encoded bytes as the model. Glide skips the disk and memory caches for it unless the
     * caller has already set those options.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> load(@androidx.annotation.Nullable byte[] model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    /**
     * Scales the target size before decoding. The parent rejects values outside 0 to 1. For
     * example, 0.5 on a 200x100 target decodes at 100x50.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
        return (GlideRequest<TranscodeType>) super.useAnimationPool(flag);
    }

    /**
     * With true, a cache miss fails the request instead of fetching from the source.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(flag);
    }

    /**
     * Chooses which forms are written to disk, the source data, the decoded result, both or
     * neither.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> diskCacheStrategy(@androidx.annotation.NonNull DiskCacheStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> priority(@androidx.annotation.NonNull Priority priority) {
        return (GlideRequest<TranscodeType>) super.priority(priority);
    }

    /**
     * Shown while the request loads. The drawable form and the resource-id form replace each
     * other, so only the last call counts.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> placeholder(@androidx.annotation.Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.placeholder(drawable);
    }

    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
    }

    /**
     * Drawable shown when the load fails.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> error(@androidx.annotation.Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.error(drawable);
    }

    /**
     * A whole second request that starts only if this one fails, for example a smaller URL. It
     * keeps its own options.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> error(@androidx.annotation.Nullable RequestBuilder<TranscodeType> errorBuilder) {
        return (GlideRequest<TranscodeType>) super.error(errorBuilder);
    }

    /**
     * Builds the error request from this one with another model, so the same options apply to that
     * second try.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> error(@androidx.annotation.Nullable Object model) {
        return (GlideRequest<TranscodeType>) super.error(model);
    }

    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.error(resourceId);
    }

    /**
     * Shown when the model is null. The error drawable covers a load that fails, and this one
     * covers a missing model.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> fallback(@androidx.annotation.Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.fallback(drawable);
    }

    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> fallback(@DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.fallback(resourceId);
    }

    /**
     * Mixed into the cache key. Changing it forces a new load of an otherwise identical model.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> signature(@androidx.annotation.NonNull Key signature) {
        return (GlideRequest<TranscodeType>) super.signature(signature);
    }

    /**
     * Fixed pixel size used instead of the target view's measured size.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> override(int width, int height) {
        return (GlideRequest<TranscodeType>) super.override(width, height);
    }

    /**
     * Square shorthand: override(100) is the same as override(100, 100).
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> override(int size) {
        return (GlideRequest<TranscodeType>) super.override(size);
    }

    /**
     * With true, the memory cache is neither read nor written, but the disk cache still applies.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
        return (GlideRequest<TranscodeType>) super.skipMemoryCache(skip);
    }

    /**
     * Rule for reducing large sources to the target size while decoding.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> downsample(@androidx.annotation.NonNull DownsampleStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.downsample(strategy);
    }

    /**
     * Milliseconds, used by Glide's default HTTP fetcher for its connection and read timeouts.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> timeout(int timeoutMs) {
        return (GlideRequest<TranscodeType>) super.timeout(timeoutMs);
    }

    /**
     * Format used when the transformed result is written to the disk cache.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> encodeFormat(@androidx.annotation.NonNull Bitmap.CompressFormat format) {
        return (GlideRequest<TranscodeType>) super.encodeFormat(format);
    }

    /**
     * Compression quality from 0 to 100 for the encoded cache file.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> encodeQuality(int quality) {
        return (GlideRequest<TranscodeType>) super.encodeQuality(quality);
    }

    /**
     * Picks the video frame at this time in microseconds, for example 2000000 for the two-second
     * mark.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> frame(long frameTimeMicros) {
        return (GlideRequest<TranscodeType>) super.frame(frameTimeMicros);
    }

    /**
     * Preferred bitmap config, traded between memory use and colour depth.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> format(@androidx.annotation.NonNull DecodeFormat format) {
        return (GlideRequest<TranscodeType>) super.format(format);
    }

    /**
     * Hardware bitmaps cannot be read pixel by pixel, so this is needed when the result is drawn
     * on a software canvas or its pixels are read.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> disallowHardwareConfig() {
        return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
    }

    /**
     * Sets the result at once without a cross-fade or other transition.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> dontAnimate() {
        return (GlideRequest<TranscodeType>) super.dontAnimate();
    }

    /**
     * Removes every transformation, including the ones Glide would add from an ImageView scale
     * type.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> dontTransform() {
        return (GlideRequest<TranscodeType>) super.dontTransform();
    }

    /**
     * Sets a typed option that decoders or loaders read while this request runs.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public <Y> GlideRequest<TranscodeType> set(@androidx.annotation.NonNull Option<Y> option, @androidx.annotation.NonNull Y value) {
        return (GlideRequest<TranscodeType>) super.set(option, value);
    }

    /**
     * Restricts decoding to the given resource class.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> decode(@androidx.annotation.NonNull Class<?> resourceClass) {
        return (GlideRequest<TranscodeType>) super.decode(resourceClass);
    }

    /**
     * Required transformation. It replaces earlier transformations rather than adding to them.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> transform(@androidx.annotation.NonNull Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.transform(transformation);
    }

    /**
     * Applied only to resources of resourceClass. When the decoded type does not match, the load
     * goes on untransformed instead of failing.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public <Y> GlideRequest<TranscodeType> optionalTransform(@androidx.annotation.NonNull Class<Y> resourceClass, @androidx.annotation.NonNull Transformation<Y> transformation) {
        return (GlideRequest<TranscodeType>) super.optionalTransform(resourceClass, transformation);
    }

    /**
     * Required form: the load fails if no transformation fits the decoded resource type.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public <Y> GlideRequest<TranscodeType> transform(@androidx.annotation.NonNull Class<Y> resourceClass, @androidx.annotation.NonNull Transformation<Y> transformation) {
        return (GlideRequest<TranscodeType>) super.transform(resourceClass, transformation);
    }

    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> optionalTransform(@androidx.annotation.NonNull Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.optionalTransform(transformation);
    }

    /**
     * Transformations run in the given order as one combined step, for example a crop followed by
     * rounded corners.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> transform(@androidx.annotation.NonNull Transformation<Bitmap>... transformations) {
        return (GlideRequest<TranscodeType>) super.transform(transformations);
    }

    @CheckResult
    @Deprecated
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> transforms(@androidx.annotation.NonNull Transformation<Bitmap>... transformations) {
        return (GlideRequest<TranscodeType>) super.transforms(transformations);
    }

    /**
     * The optional forms of the crops below are skipped for resource types they cannot handle, and
     * the plain forms are required.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
    }

    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> centerCrop() {
        return (GlideRequest<TranscodeType>) super.centerCrop();
    }

    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> optionalFitCenter() {
        return (GlideRequest<TranscodeType>) super.optionalFitCenter();
    }

    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> fitCenter() {
        return (GlideRequest<TranscodeType>) super.fitCenter();
    }

    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> optionalCenterInside() {
        return (GlideRequest<TranscodeType>) super.optionalCenterInside();
    }

    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> centerInside() {
        return (GlideRequest<TranscodeType>) super.centerInside();
    }

    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
    }

    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> circleCrop() {
        return (GlideRequest<TranscodeType>) super.circleCrop();
    }

    /**
     * Replaces every listener set before, while addListener adds to them.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> listener(@androidx.annotation.Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.listener(requestListener);
    }

    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> addListener(@androidx.annotation.Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.addListener(requestListener);
    }

    /**
     * Theme used to resolve resource drawables such as the placeholder.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> theme(@androidx.annotation.Nullable Resources.Theme theme) {
        return (GlideRequest<TranscodeType>) super.theme(theme);
    }

    /**
     * Merges options onto this builder. Values set in options overwrite those already here.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> apply(@androidx.annotation.NonNull BaseRequestOptions<?> options) {
        return (GlideRequest<TranscodeType>) super.apply(options);
    }

    /**
     * Animation used when the result is set on the target.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> transition(@androidx.annotation.NonNull TransitionOptions<?, ? super TranscodeType> options) {
        return (GlideRequest<TranscodeType>) super.transition(options);
    }

    /**
     * After lock, further option calls throw unless autoClone has been set. This is used for
     * shared template requests.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> lock() {
        return (GlideRequest<TranscodeType>) super.lock();
    }

    /**
     * Later option calls then work on a copy, so a locked template stays unchanged.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> autoClone() {
        return (GlideRequest<TranscodeType>) super.autoClone();
    }

    /**
     * Loads the same model at a fraction of the size first. For example, 0.25 gives a quarter-size
     * preview until the full image arrives.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    /**
     * Separate request shown until the main one finishes, and dropped if it finishes later than
     * the main one.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> thumbnail(@androidx.annotation.Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequest);
    }

    @SafeVarargs
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public final GlideRequest<TranscodeType> thumbnail(@androidx.annotation.Nullable RequestBuilder<TranscodeType>... thumbnails) {
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnails);
    }

    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> thumbnail(@androidx.annotation.Nullable List<RequestBuilder<TranscodeType>> thumbnails) {
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnails);
    }

    /**
     * Copy whose options can change without touching this builder. It keeps the GlideRequest
     * class, which is what makes the cast valid.
     */
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    /**
     * Copies this request into a File builder and adds Glide's download-only options: source data
     * kept on disk, low priority and no memory cache. The caller receives the cached file instead
     * of a decoded image.
     */
    @CheckResult
    @Override
    @androidx.annotation.NonNull
    public GlideRequest<File> getDownloadOnlyRequest() {
        return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }
}
