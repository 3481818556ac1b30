/*
 * Routes progress show and hide requests from anywhere in the app to a single optional delegate
 * set through setDelegate. Each request is forwarded only while a delegate is set; otherwise it is
 * dropped without effect. All instance methods lock the same singleton, so a delegate swap cannot
 * interleave with a forwarded call.
 */
package de.evrirel.onetouch.progress;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ProgressManager {
    public interface Delegate {
        @AnyThread
        void showProgress(@NonNull String progressText);

        @AnyThread
        void hideProgress();

        @AnyThread
        void hideProgressImmediately();
    }

    @NonNull
    public static synchronized ProgressManager getInstance() {
        return Holder.INSTANCE;
    }

    @Nullable
    private Delegate delegate;

    private ProgressManager() {
    }

    public synchronized void showProgress(@NonNull String progressText) {
        if (delegate != null) {
            delegate.showProgress(progressText);
        }
    }

    public synchronized void hideProgress() {
        if (delegate != null) {
            delegate.hideProgress();
        }
    }

    public synchronized void hideProgressImmediately() {
        if (delegate != null) {
            delegate.hideProgressImmediately();
        }
    }

    public synchronized void setDelegate(@Nullable Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Lazy holder: INSTANCE is built only when Holder is first initialized, which happens on the
     * first getInstance call.
     */
    private static class Holder {
        @NonNull
        private static final ProgressManager INSTANCE = new ProgressManager();
    }
}
