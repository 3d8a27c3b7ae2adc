/*
 * Loads images into ImageViews with Glide, either plain, circle-cropped or as an animated GIF. A
 * context must be stored with setContext before use. displayImage does the work for both loadImage
 * and loadCircleImage, and skips the load entirely when the context or the view is missing.
 */
package app.api;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import app.request.GlideHelper;
import app.request.GlideRequest;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.service.ImageLoader;

public class ImageLoaderImpl implements ImageLoader {
    public static ImageLoaderImpl instance;
    public Context context = null;
    public static ImageLoaderImpl getInstance() {
        if (instance == null) {
            instance = new ImageLoaderImpl();
        }
        return instance;
    }


    public void setContext(Context mContext) {
        context = mContext;
    }

    @Override
    public void loadImage(String imagePath, ImageView view, int placeHolderId) {
        displayImage(imagePath, view, placeHolderId, false);
    }

    @Override
    public void loadCircleImage(String imagePath, ImageView view, int placeHolderId) {
        displayImage(imagePath, view, placeHolderId, true);
    }

    public void loadGif(int resId, ImageView imageView) {
        GlideHelper.getManager(context)
                .asGif()
                .load(resId)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);
    }


    public void displayImage(String imagePath, ImageView view, int placeHolderId, boolean isCircle) {
        // Nothing happens, not even the placeholder, until setContext has been called.
        if (context == null) return;
        if (view == null) return;
        if (TextUtils.isEmpty(imagePath)) {
            // A placeholder id of -1 means none, so an empty path then leaves the view as it is.
            if (placeHolderId != -1) {
                view.setImageResource(placeHolderId);
            }
            return;
        }


        GlideRequest<Drawable> builder = GlideHelper.getManager(context).load(imagePath);

        // The same resource shows while loading, after a failed load and for a null model.
        if (placeHolderId != -1) {
            builder.placeholder(placeHolderId);
            builder.error(placeHolderId);
            builder.fallback(placeHolderId);
        }

        if (isCircle) {

            builder.circleCrop();
        }
        builder.into(view);
    }
}
