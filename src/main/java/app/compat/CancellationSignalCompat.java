package app.compat;

import android.os.CancellationSignal;

/**
 * The canceled and in-progress flags, listener and signal are read and written under this object's
 * monitor.
 */
public final class CancellationSignalCompat {
    public boolean canceled;
    public OnCancelListener listener;
    public Object cancellationSignal;
    public boolean cancelInProgress;

    /**
     * Creates a cancellation signal, initially not canceled.
     */
    public CancellationSignalCompat() {
    }

    /**
     * Cancels the operation and signals the cancellation listener.
     */
    public void cancel() {
        OnCancelListener listener ;
        Object cancellationSignalObj;
        // The listener and signal are copied under the lock but invoked outside it, so a callback
        // that calls back into this object cannot deadlock.
        synchronized (this) {
            // Only the first cancel notifies anyone. Repeat calls return at once.
            if (canceled) {
                return;
            }
            canceled = true;
            cancelInProgress = true;
            listener = this.listener;
            cancellationSignalObj = cancellationSignal;
        }

        try {
            if (listener != null) {
                listener.onCancel();
            }
            if (cancellationSignalObj != null) {
                Api16Impl.cancelSignal(cancellationSignalObj);
            }
        } finally {
            // This runs even if a callback throws, so threads waiting in waitForCancelInProgress
            // always wake.
            synchronized (this) {
                cancelInProgress = false;
                notifyAll();
            }
        }
    }

    /**
     * Returns true if the operation has been canceled.
     *
     * @return True if the operation has been canceled.
     */
    public boolean isCanceled() {
        synchronized (this) {
            return canceled;
        }
    }

    /**
     * Sets the cancellation listener to be called when canceled.
     * <p>
     * If {@link #cancel()} has been called, then the provided listener is invoked immediately.
     *
     * @param listener The cancellation listener.
     */
    public void setOnCancelListener(OnCancelListener listener) {
        synchronized (this) {
            // Waits for a running cancel() to finish before the listener is swapped.
            waitForCancelInProgress();

            if (this.listener == listener) {
                return;
            }
            this.listener = listener;
            if (!canceled || listener == null) {
                return;
            }
        }
        // Runs on the caller's thread, outside the lock, when the signal was already canceled.
        listener.onCancel();
    }

    public static class Api16Impl {
        public static CancellationSignal createCancellationSignal() {
            return new CancellationSignal();
        }

        public static void cancelSignal(Object cancellationSignalObj) {
            ((CancellationSignal) cancellationSignalObj).cancel();
        }
    }

    /**
     * Listens for cancellation.
     */
    public interface OnCancelListener {
        /**
         * Called when {@link CancellationSignalCompat#cancel()} is invoked.
         */
        void onCancel();
    }

    /**
     * Callers must hold this object's lock, because wait() requires it.
     */
    public final void waitForCancelInProgress() {
        while (cancelInProgress) {
            try {
                wait();
            } catch (InterruptedException ex) {
            }
        }
    }
}
