/*
 * Static logging helpers: info, warn and error write to logcat under a caller's tag or the shared
 * default tag, and writeToFile appends raw text to a log file in the app's log directory. The
 * enabled flag silences the logcat methods but not writeToFile.
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class AppLog {
    public static String defaultTag = "applog";
    public static boolean enabled = true;

    public static void info(String message) {
        infoTagged(null, message);
    }

    /**
     * Null or empty messages are dropped before the enabled check. A null or empty tag falls back
     * to defaultTag. The warn and error variants follow the same order.
     */
    public static void infoTagged(String tag, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (!enabled) {
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            Log.i(defaultTag, message);
        } else {
            Log.i(tag, message);
        }
    }

    public static void warn(String message) {
        warnTagged(null, message);
    }

    public static void warnTagged(String tag, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (!enabled) {
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            Log.w(defaultTag, message);
        } else {
            Log.w(tag, message);
        }
    }

    public static void error(String message) {
        errorTagged(null, message);
    }

    public static void errorTagged(String tag, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (!enabled) {
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            Log.e(defaultTag, message);
        } else {
            Log.e(tag, message);
        }
    }

    /**
     * Synchronized so appends from several threads do not interleave. The file is opened in append
     * mode and closed after every write. If opening fails, the content is lost and only the stack
     * trace is printed.
     */
    public static synchronized void writeToFile(String content) {
        FileOutputStream fileOutputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        File logFile = getLogFile();
        if (logFile == null) {
            return;
        }
        try {
            fileOutputStream = new FileOutputStream(logFile, true);
            outputStreamWriter = new OutputStreamWriter(fileOutputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (outputStreamWriter != null) {
            try {
                outputStreamWriter.write(content);
                outputStreamWriter.flush();
            } catch (Exception e2) {
                e2.printStackTrace();
            } finally {
                closeQuietly(logFile, fileOutputStream, outputStreamWriter);
            }
        }
    }

    /**
     * Closes the writer first, so its buffered characters reach the stream before the stream
     * itself is closed. Any close error is only printed.
     */
    public static void closeQuietly(File logFile, FileOutputStream fileOutputStream, OutputStreamWriter outputStreamWriter) {
        try {
            if (outputStreamWriter != null) {
                outputStreamWriter.close();
            }
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a.log on first use and stamps its modification time. Creation errors are swallowed,
     * and a File object is returned either way.
     */
    public static File getLogFile() {
        String file = FileUtils.getLogDir() + "/" + "a.log";
        File logFile = new File(file);
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
                logFile.setLastModified(System.currentTimeMillis());
            } catch (Exception e) {
            }
        }
        return logFile;
    }
}
