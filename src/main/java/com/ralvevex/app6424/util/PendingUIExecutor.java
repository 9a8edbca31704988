/*
 * Debounces work onto the main thread. Each runPending call cancels any pending task and schedules
 * the new one after a fixed delay on a single background scheduler. When the delay ends, the
 * scheduler posts the runnable to the main-thread Handler.
 */
package com.ralvevex.app6424.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class PendingUIExecutor {

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();
    private final long mDelay;
    private ScheduledFuture mFuture;

    public PendingUIExecutor(long delay) {
        mDelay = delay;
    }

    public synchronized void runPending(Runnable runnable) {
        // Cancelling first means only the last call within the delay window runs.
        cancel();
        Timber.d("Scheduling new task.");
        mFuture = mExecutor.schedule(wrapToUiThread(runnable), mDelay, TimeUnit.MILLISECONDS);
    }

    public synchronized void cancel() {
        if (mFuture != null && !mFuture.isDone()) {
            Timber.d("Current task is running. Canceling.");
            // Cancelling only stops the posting step. Once the runnable has been posted, the
            // future is done and this method no longer affects it.
            mFuture.cancel(true);
        }
    }

    private static Runnable wrapToUiThread(Runnable runnable) {
        return () -> UI_HANDLER.post(runnable);
    }
}
