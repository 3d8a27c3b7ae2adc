/*
 * Shares two executors app-wide: a cached thread pool for background work and a main-thread
 * executor for view work. getMainExecutor, getCallbackExecutor and getExecutor all return the same
 * main-thread instance.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared executors: a thread pool for background work, and the main thread for callbacks that
 * touch views.
 */
public class ExecutorProvider {
    private static ExecutorProvider instance;
    /**
     * A cached pool starts a new thread when none is idle and reuses idle ones.
     */
    private final ExecutorService backgroundExecutor = Executors.newCachedThreadPool();
    private final MainExecutor mainExecutor = new MainExecutor();

    public static synchronized ExecutorProvider getInstance() {
        if (instance == null) {
            instance = new ExecutorProvider();
        }
        return instance;
    }

    public Executor getBackgroundExecutor() {
        return backgroundExecutor;
    }

    public MainExecutor getMainExecutor() {
        return mainExecutor;
    }

    public MainExecutor getCallbackExecutor() {
        return mainExecutor;
    }

    public MainExecutor getExecutor() {
        return mainExecutor;
    }

    public static class MainExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            // Always posts, even from the main thread, so the task runs after the current one
            // finishes instead of inline.
            handler.post(runnable);
        }

        public void executeDelayed(Runnable runnable, long delayMillis) {
            handler.postDelayed(runnable, delayMillis);
        }
    }
}
