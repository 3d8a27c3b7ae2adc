/*
 * Wraps an image picker library to open the gallery, the camera and a full-screen preview from
 * whichever activity the runtime data reports as current, all styled by one picker style. The
 * gallery's sandbox engine copies each pick into the app's external cache. getSelectedMedia then
 * turns the result intent into a list whose paths point at those copies, or at the real path when
 * no copy exists. Each launcher first checks that the current activity is valid and does nothing
 * otherwise.
 */
package app.support;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.app.base.CoreActivity;
import com.app.module.BaseRuntimeData;
import com.luck.picture.lib.R;
import com.luck.picture.lib.basic.PictureSelectionCameraModel;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.SandboxFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCallbackIndexListener;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.SdkVersionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import engine.ImageCropEngine;
import engine.ImageLoaderEngine;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.FileUtils;

public class PictureSelectHelper {


    /**
     * Call this with the result intent from a gallery or camera request. The list comes straight
     * from the picker and is changed in place.
     */
    public static List<LocalMedia> getSelectedMedia(Intent data) {
        List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
        if (SdkVersionUtils.isQ()) {
            // On Android Q and later use the sandbox copy, falling back to the real path.
            for (LocalMedia media : result) {
                // The sandbox path replaces whatever path the picker set. If it is empty and the
                // real path is not, the real path is used instead; if both are empty, the path
                // keeps the empty sandbox value.
                media.setPath(media.getSandboxPath());
                if (TextUtils.isEmpty(media.getPath()) && !TextUtils.isEmpty(media.getRealPath())) {
                    media.setPath(media.getRealPath());
                }
            }
        }
        // Below Android Q, the paths come back exactly as the picker set them.
        return result;
    }


    /**
     * Builds a new style on every call, mixing library colors and drawables with one app arrow
     * icon for the title. Callers hand the same object to both the picker and the crop engine.
     */
    public static PictureSelectorStyle createPickerStyle(Context context) {
        PictureSelectorStyle selectorStyle = new PictureSelectorStyle();

        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.setTitleBackgroundColor(ContextCompat.getColor(context, R.color.ps_color_white));
        titleBarStyle.setTitleDrawableRightResource(com.tormeza.aichat.R.mipmap.ic_orange_arrow_down);
        titleBarStyle.setTitleLeftBackResource(R.drawable.ps_ic_black_back);
        titleBarStyle.setTitleTextColor(ContextCompat.getColor(context, R.color.ps_color_black));
        titleBarStyle.setTitleCancelTextColor(ContextCompat.getColor(context, R.color.ps_color_53575e));
        titleBarStyle.setDisplayTitleBarLine(true);

        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.setBottomNarBarBackgroundColor(Color.parseColor("#EEEEEE"));
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(context, R.color.ps_color_53575e));
        bottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(context, R.color.ps_color_9b));
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(context, R.color.ps_color_fa632d));
        bottomNavBarStyle.setCompleteCountTips(false);
        bottomNavBarStyle.setBottomEditorTextColor(ContextCompat.getColor(context, R.color.ps_color_53575e));
        bottomNavBarStyle.setBottomOriginalTextColor(ContextCompat.getColor(context, R.color.ps_color_53575e));

        SelectMainStyle selectMainStyle = new SelectMainStyle();
        selectMainStyle.setStatusBarColor(ContextCompat.getColor(context, R.color.ps_color_white));
        selectMainStyle.setDarkStatusBarBlack(true);
        selectMainStyle.setSelectNormalTextColor(ContextCompat.getColor(context, R.color.ps_color_9b));
        selectMainStyle.setSelectTextColor(ContextCompat.getColor(context, R.color.ps_color_fa632d));
        selectMainStyle.setPreviewSelectBackground(R.drawable.ps_default_num_selector);
        selectMainStyle.setSelectBackground(R.drawable.ps_checkbox_selector);
        selectMainStyle.setSelectText(context.getString(R.string.ps_done_front_num));
        selectMainStyle.setMainListBackgroundColor(ContextCompat.getColor(context, R.color.ps_color_white));

        selectorStyle.setTitleBarStyle(titleBarStyle);
        selectorStyle.setBottomBarStyle(bottomNavBarStyle);
        selectorStyle.setSelectMainStyle(selectMainStyle);
        return selectorStyle;

    }


    /**
     * Opens the camera for images only, and the result goes to the current activity under request
     * code 909. When enableCrop is false, no crop engine is set.
     */
    public static void openCamera(boolean enableCrop) {
        CoreActivity activity = BaseRuntimeData.getInstance().getCurrentActivity();
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        PictureSelectionCameraModel builder = PictureSelector.create((Context) activity)
                .openCamera(SelectMimeType.ofImage());
        if (enableCrop) {
            PictureSelectorStyle pictureSelectorStyle = createPickerStyle(activity);
            builder.setCropEngine(new ImageCropEngine(activity, pictureSelectorStyle));
        }
        builder.forResultActivity(909);
    }


    /**
     * The position indexes into medias, and the list is passed unchanged to the preview screen.
     * Both callbacks are empty: delete notifications are ignored, and the long-press download hook
     * returns false.
     */
    public static void openPreview(int position, ArrayList<LocalMedia> medias) {
        CoreActivity activity = BaseRuntimeData.getInstance().getCurrentActivity();
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        PictureSelector.create((Context) activity)
                .openPreview().setSelectorUIStyle(createPickerStyle(activity))
                .setImageEngine(ImageLoaderEngine.createEngine())
                .isHidePreviewDownload(false).setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                    @Override
                    public void onPreviewDelete(int position) {
                    }

                    @Override
                    public boolean onLongPressDownload(Context context, LocalMedia media) {
                        return false;
                    }
                })
                .startActivityPreview(position, false, medias);
    }


    /**
     * Wraps a single path in a one-item list and previews it from index 0. openPreview repeats the
     * validity check.
     */
    public static void previewPath(String filePath) {
        CoreActivity activity = BaseRuntimeData.getInstance().getCurrentActivity();
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        ArrayList<LocalMedia> medias = new ArrayList<>();
        LocalMedia media = new LocalMedia();
        media.setPath(filePath);
        medias.add(media);
        openPreview(0, medias);
    }


    public static void openGallery(int count, boolean previewImage, boolean displayCamera,
                                    boolean enableCrop, int requestCode) {
        CoreActivity activity = BaseRuntimeData.getInstance().getCurrentActivity();
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        // 1 = single selection, 2 = multiple selection
        int selectionMode = count == 1 ? 1 : 2;
        PictureSelectorStyle pictureSelectorStyle = createPickerStyle(activity);
        PictureSelectionModel builder = PictureSelector.create((Context) activity)
                .openGallery(SelectMimeType.ofImage()).setSelectorUIStyle(pictureSelectorStyle)
                .setImageEngine(ImageLoaderEngine.createEngine())
                .setMaxSelectNum(count).setSelectionMode(selectionMode).isPreviewImage(previewImage)
                .isDisplayCamera(displayCamera).isPreviewZoomEffect(true)
                .isPreviewFullScreenMode(true)
                .isPreviewZoomEffect(true)
                .setSandboxFileEngine(new SandboxFileEngine() {
                    @Override
                    public void onStartSandboxFileTransform(Context context, boolean call, int index,
                                                            LocalMedia media, OnCallbackIndexListener<LocalMedia> callback) {
                        // Copy the picked file into the external cache directory.
                        String originalPath = media.getRealPath();
                        String extension = FileUtils.getFileExtension(originalPath);
                        // The target joins the external cache directory, the literal Sandbox, the
                        // current date-time string and the original extension.
                        String targetPath = context.getExternalCacheDir() + File.separator + "Sandbox" + DateUtils.currentDateTimeString() + "." + extension;
                        String sandboxPath = FileCopyHelper.copyFile(context, media.getPath(), targetPath);
                        // When the copy fails or the source has an http scheme, copyFile returns
                        // null and the sandbox path becomes null. getSelectedMedia then falls back
                        // to the real path if that is set.
                        media.setSandboxPath(sandboxPath);
                        // The item is handed back through the callback only when call is true;
                        // otherwise only its sandbox path is updated.
                        if (call) {
                            callback.onCall(media, index);
                        }
                    }
                });
        if (enableCrop) {
            builder.setCropEngine(new ImageCropEngine(activity, pictureSelectorStyle));
        }
        // Results arrive at the current activity under the caller's requestCode, to be read with
        // getSelectedMedia.
        builder.forResult(requestCode);
    }

}
