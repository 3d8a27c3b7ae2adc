/*
 * File system helpers that resolve the app's external cache or files directory, with a fallback
 * under public external storage, and derive the log directory and file extensions.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import app.api.NavigatorImpl;

import java.io.File;

public class FileUtils {
    /**
     * Returns 1 if the path already exists, 0 when mkdirs succeeds, and -1 otherwise. The
     * separator-terminated path is used only in the log messages.
     */
    public static int createDirectory(String directoryPath) {
        File dir = new File(directoryPath);
        if (dir.exists()) {
            AppLog.warn("The directory [ " + directoryPath + " ] has already exists");
            return 1;
        }
        String directoryPath2 = directoryPath;
        String str = File.separator;
        if (!directoryPath2.endsWith(str)) {
            directoryPath2 = directoryPath2 + str;
        }
        if (dir.mkdirs()) {
            AppLog.warn("create directory [ " + directoryPath2 + " ] success");
            return 0;
        }
        AppLog.warn("create directory [ " + directoryPath2 + " ] failed");
        return -1;
    }

    public static String getFileExtension(String url) {
        if (TextUtils.isEmpty(url)) {
            return "mp3";
        }
        // Takes everything after the last dot. With no dot, lastIndexOf gives -1 and the whole
        // string comes back. Null or empty input defaults to "mp3".
        String extension = url.substring(url.lastIndexOf(".") + 1);
        return extension;
    }

    public static String getLogDir() {
        String dir = getMusicDir() + File.separator + "log";
        mkdirsIfMissing(dir);
        return dir;
    }

    public static String getMusicDir() {
        // isCache is true, so this is the external cache directory. DIRECTORY_MUSIC matters only
        // on the public-storage fallback.
        return getCacheDir(Environment.DIRECTORY_MUSIC, true).getAbsolutePath();
    }

    public static boolean mkdirsIfMissing(String dirFullPath) {
        File dir = new File(dirFullPath);
        if (!dir.exists()) {
            // Returns true only when it created the directory; an existing directory gives false.
            return dir.mkdirs();
        }
        return false;
    }

    public static File getCacheDir(String dirType, boolean isCache) {
        Context context = NavigatorImpl.getInstance().getAppContext();
        if (context == null) {
            context = NavigatorImpl.getInstance().getAppContext();
        }
        File dir = isCache ? context.getExternalCacheDir() : context.getExternalFilesDir(dirType);
        if (dir != null) {
            return dir;
        }
        // Falls back to the public storage directory when the app-specific one is unavailable
        String cacheDir = isCache ? "cache" : "tormeza";
        // The folder name is "cache" for cache requests and a fixed app folder name otherwise. It
        // sits under the public directory for dirType.
        File dir2 = new File(Environment.getExternalStoragePublicDirectory(dirType) + File.separator + cacheDir);
        if (!dir2.exists()) {
            AppLog.info("\u521b\u5efa\u6587\u4ef6\u5939 \u8def\u5f84:" + dir2.getPath());
            dir2.mkdirs();
        }
        return dir2;
    }
}
