/*
 * Turns callback delivery into a blocking call: onResult stores a copy of the outcome and wakes
 * waiters, while getResult waits on this object's monitor until a result exists. Both methods lock
 * the same object, so the stored result is read and written under one lock.
 */
package de.ixmevex.asynckit;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;

public class BlockingResultCallback<ResultType, ErrorType> extends ResultCallback<ResultType, ErrorType> {
    @Nullable
    private volatile Result<ResultType, ErrorType> result;

    @NonNull
    public synchronized Result<ResultType, ErrorType> getResult() {
        if (result == null) {
            try {
                wait();
            } catch (InterruptedException e) {
                // The interrupt becomes an interrupted result only if no real outcome arrived in
                // the meantime; that result is stored, so later getResult calls return it too.
                if (result == null) {
                    L.e(e, "getResult(): Got interrupted. -> Return interrupted result.");
                    result = new Result<>(null, null, false, true);
                }
            }
        }
        Result<ResultType, ErrorType> r = result;

        // This is reached when wait returned without a result; a failed, non-interrupted result is
        // stored and returned, so this method never returns null.
        if (r == null) {
            r = new Result<>(null, null, false, false);
            result = r;
        }

        return r;
    }

    @Override
    protected final void onResult(@NonNull ResultCallback.Result<ResultType, ErrorType> result) {
        synchronized (this) {
            this.result = new Result<>(result.getResult(), result.getError(), result.wasSuccessful(), false);
            notifyAll();
        }
    }

    public static class Result<ResultType, ErrorType> extends ResultCallback.Result<ResultType, ErrorType> {
        private final boolean interrupted;

        Result(@Nullable ResultType result, ErrorType error, boolean wasSuccessful, boolean interrupted) {
            super(result, error, wasSuccessful && !interrupted);
            this.interrupted = interrupted;
        }

        public boolean wasInterrupted() {
            return interrupted;
        }
    }
}
