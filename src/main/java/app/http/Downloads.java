package app.http;

import java.io.File;

/**
 * Callback of HttpClient.download, called on the main thread.
 */
public final class Downloads {

    public interface DownloadCallback {
        void onSuccess(File file);

        /**
         * Percent of the file written so far, 0 to 100.
         */
        void onProgress(int progress);

        void onFailure();
    }
}
