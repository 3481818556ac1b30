/*
 * Collapses the two AsyncCallback methods into one onResult call, which receives a Result holding
 * the value, the error and a success flag. Both entry points are final, so subclasses only
 * implement onResult.
 */
package de.ixmevex.asynckit;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class ResultCallback<ResultType, ErrorType> implements AsyncCallback<ResultType, ErrorType> {
    @Override
    public final void onSuccess(@Nullable ResultType result) {
        // A success may carry a null value, so check wasSuccessful rather than testing getResult
        // for null.
        onResult(new Result<>(result, null, true));
    }

    @Override
    public final void onError(@NonNull ErrorType error) {
        // On error the result is null and successful is false.
        onResult(new Result<ResultType, ErrorType>(null, error, false));
    }

    protected abstract void onResult(@NonNull Result<ResultType, ErrorType> result);

    public static class Result<ResultType, ErrorType> {
        @Nullable
        private final ResultType result;
        @Nullable
        private final ErrorType error;
        private final boolean successful;

        Result(@Nullable ResultType result, @Nullable ErrorType error, boolean successful) {
            this.result = result;
            this.error = error;
            this.successful = successful;
        }

        @Nullable
        public ResultType getResult() {
            return result;
        }

        @Nullable
        public ErrorType getError() {
            return error;
        }

        public boolean wasSuccessful() {
            return successful;
        }
    }
}
