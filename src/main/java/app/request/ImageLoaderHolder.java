/*
 * Thin holder that takes the shared ImageLoaderImpl instance once at construction. It forwards
 * plain and circle-cropped loads to it, passing the default drawable through unchanged.
 */
package app.request;

import android.widget.ImageView;

import app.api.ImageLoaderImpl;
import app.service.ImageLoader;

public class ImageLoaderHolder {

    public ImageLoader imageLoader;

    public ImageLoaderHolder() {
        imageLoader = ImageLoaderImpl.getInstance();
    }

    public void loadImage(String url, ImageView imageView, int defaultDrawable) {
        imageLoader.loadImage(url, imageView, defaultDrawable);
    }

    public void loadCircleImage(String url, ImageView imageView, int defaultDrawable) {
        imageLoader.loadCircleImage(url, imageView, defaultDrawable);
    }
}
