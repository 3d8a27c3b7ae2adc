/*
 * Loads an image path into an ImageView, plain or circular, with a placeholder resource.
 */
package app.service;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(String imagePath, ImageView view, int placeHolderId);

    void loadCircleImage(String imagePath, ImageView view, int placeHolderId);
}
