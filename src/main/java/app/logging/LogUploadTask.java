package app.logging;

import org.json.JSONException;

import app.util.AppLog;

/**
 * Runs one upload-and-clean pass of a LogUploader on the thread that starts it.
 */
final class LogUploadTask implements Runnable {
    private final LogUploader logUploader;

    LogUploadTask(LogUploader logUploader) {
        this.logUploader = logUploader;
    }

    @Override
    public void run() {
        try {
            LogUploader.cleanup(logUploader);
        } catch (JSONException e) {
            AppLog.error("log upload failed: " + e);
        }
    }
}
