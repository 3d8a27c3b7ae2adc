/*
 * Copies a local file or content URI to a destination path and returns that path on success; any
 * failure returns null. Paths with an http scheme are refused rather than downloaded.
 */
package app.support;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.basic.PictureContentResolver;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.utils.PictureFileUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileCopyHelper {

    public static String copyFile(Context context, String inputPath, String desPath) {
        try {
            if (PictureMimeType.isHasHttp(inputPath)) {
                return null;
            }
            InputStream inputStream;
            if (PictureMimeType.isContent(inputPath)) {
                // Content URIs are read through the resolver, and anything else is opened as a
                // plain filesystem path.
                inputStream = PictureContentResolver.openInputStream(context, Uri.parse(inputPath));
            } else {
                inputStream = new FileInputStream(inputPath);
            }
            FileOutputStream outputStream;
            try {
                outputStream = new FileOutputStream(desPath);
            } catch (Exception e) {
                PictureFileUtils.close(inputStream);
                throw e;
            }
            boolean copy = PictureFileUtils.writeFileFromIS(inputStream, outputStream);
            return copy ? desPath : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
