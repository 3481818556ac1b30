/*
 * Receives an asynchronous operation's outcome, either through onSuccess with a possibly null
 * value or through onError.
 */
package de.ixmevex.asynckit;

import android.support.annotation.AnyThread;
import android.support.annotation.Nullable;

public interface AsyncCallback<ResultType, ErrorType> {
    @AnyThread
    void onSuccess(@Nullable ResultType result);

    @AnyThread
    void onError(ErrorType error);
}
