// Stand-in for the maps SDK client API of com.google.android.m4b (not served): only the members its connection classes call.
package com.google.android.m4b.maps.connection;

import android.os.Looper;

import com.google.android.m4b.maps.api.GoogleApiClient;
import com.google.android.m4b.maps.api.Result;
import com.google.android.m4b.maps.api.Status;

/**
 * The pending result of an API call: it becomes ready once, with the call's result or a failed
 * result made from a status, and then tells its finished listener.
 */
public abstract class BasePendingResult<R extends Result> {

    private final Looper looper;
    private final Object lock = new Object();
    private R result;
    private boolean ready;
    private TaskFinishedListener finishedListener;

    protected BasePendingResult(Looper looper) {
        this.looper = looper;
    }

    protected BasePendingResult(GoogleApiClient client) {
        this(client.getLooper());
    }

    protected abstract R createFailedResult(Status status);

    public final boolean isReady() {
        synchronized (lock) {
            return ready;
        }
    }

    final void setFinishedListener(TaskFinishedListener listener) {
        synchronized (lock) {
            finishedListener = listener;
        }
    }

    /** Sets the result; a result that is already set stays. */
    public final void onResult(R value) {
        TaskFinishedListener listener;
        synchronized (lock) {
            if (ready) {
                return;
            }
            result = value;
            ready = true;
            listener = finishedListener;
        }
        if (listener != null) {
            listener.onTaskFinished(this);
        }
    }

    /** Fails the call with the status, unless its result is already set. */
    public final void forceFailure(Status status) {
        synchronized (lock) {
            if (ready) {
                return;
            }
        }
        onResult(createFailedResult(status));
    }
}
