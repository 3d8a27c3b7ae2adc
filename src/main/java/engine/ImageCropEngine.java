/*
 * onStartCrop loads the source image as a bitmap with Glide and cuts out the largest centred
 * square. It writes the square as a JPEG to the destination URI, then reports the file and its
 * size to the fragment through onActivityResult. The constructor keeps neither argument.
 */
package engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.config.Crop;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.style.PictureSelectorStyle;

import java.io.OutputStream;
import java.util.ArrayList;

import app.util.AppLog;

/**
 * Crops the picked image to its centred square, read through Glide, and hands the file back to
 * PictureSelector as a crop screen would. There is no crop screen, so the style has nothing to
 * dress.
 */
public class ImageCropEngine implements CropFileEngine {

    public ImageCropEngine(Context context, PictureSelectorStyle style) {
    }

    @Override
    public void onStartCrop(final Fragment fragment, Uri srcUri, final Uri destinationUri,
                            ArrayList<String> dataSource, final int requestCode) {
        Glide.with(fragment).asBitmap().load(srcUri).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // The side is the shorter edge, and the offsets centre the square. A 1200x800
                // image gives size 800, x offset 200 and y offset 0.
                int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
                Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
                        (bitmap.getHeight() - size) / 2, size, size);
                try (OutputStream out = fragment.requireContext().getContentResolver().openOutputStream(destinationUri)) {
                    // The JPEG is written at quality 90 out of 100.
                    square.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (Exception e) {
                    // A failed write returns before the result intent is built, so the fragment
                    // receives no result.
                    AppLog.error("裁剪失败:" + e);
                    return;
                }
                Intent data = new Intent();
                // The extras have the shape of a crop screen's result: the output URI, plus a
                // width and height both equal to size.
                data.putExtra(MediaStore.EXTRA_OUTPUT, destinationUri);
                data.putExtra(Crop.EXTRA_OUTPUT_IMAGE_WIDTH, size);
                data.putExtra(Crop.EXTRA_OUTPUT_IMAGE_HEIGHT, size);
                // Delivered straight to the fragment with the caller's request code and RESULT_OK,
                // as if an activity had returned.
                fragment.onActivityResult(requestCode, Activity.RESULT_OK, data);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
