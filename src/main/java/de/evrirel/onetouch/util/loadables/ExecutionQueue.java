package de.evrirel.onetouch.util.loadables;

import android.support.annotation.Nullable;

/**
 * Waits for a given number of jobs: each job calls {@link #countDown()} once, and the callback's
 * didFinish runs once when all have done so. With nothing to wait for, it runs as soon as the
 * callback is set.
 */
public class ExecutionQueue {

    public interface Callback {
        void didFinish();
    }

    private int remainingCount;
    @Nullable
    private Callback callback;
    private boolean finished = false;

    /**
     * A count of zero or less finishes as soon as a callback is set.
     */
    public ExecutionQueue(int count) {
        this.remainingCount = count;
    }

    @Nullable
    public synchronized Callback getCallback() {
        return callback;
    }

    public void setCallback(@Nullable Callback callback) {
        synchronized (this) {
            this.callback = callback;
        }
        // Setting a callback after the count has run out fires it here. Setting null never fires.
        finishIfDone();
    }

    public void countDown() {
        synchronized (this) {
            // Extra calls can push the count below zero. The <= 0 test keeps the queue done in
            // that case.
            remainingCount--;
        }
        finishIfDone();
    }

    private void finishIfDone() {
        Callback callbackToCall = null;
        synchronized (this) {
            // The finished flag lets didFinish run at most once, even when setCallback and the
            // last countDown race, or the callback is replaced afterwards.
            if (remainingCount <= 0 && callback != null && !finished) {
                finished = true;
                callbackToCall = callback;
            }
        }
        // didFinish runs outside the lock, so other threads calling into the queue are not blocked
        // by it.
        if (callbackToCall != null) {
            callbackToCall.didFinish();
        }
    }
}
