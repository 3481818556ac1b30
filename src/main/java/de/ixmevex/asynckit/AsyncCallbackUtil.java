/*
 * Delivers a success value or an error to an AsyncCallback by wrapping the callback call in a
 * Runnable and handing it to CompletionHandlerUtil. The callback therefore runs wherever the given
 * handler executes it, or on the main thread when the handler is null. The delayed variants pass
 * the delay and unit through unchanged.
 */
package de.ixmevex.asynckit;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.concurrent.TimeUnit;

/**
 * Project:     AsyncKit
 * Description: Utility class to post results or errors to AsyncCallback.
 */
public class AsyncCallbackUtil {
    /**
     * The class offers static helpers only, and the private constructor stops it from being
     * instantiated.
     */
    private AsyncCallbackUtil() {
    }

    /**
     * The callback is not called here; onSuccess runs later, on the handler's thread, with the
     * captured result.
     */
    public static <Result> void postResult(@Nullable final Result result, @Nullable CompletionHandler completionHandler, @NonNull final AsyncCallback<Result, ?> finishedCallback) {
        CompletionHandlerUtil.postWithCompletionHandler(completionHandler, new Runnable() {
            @Override
            public void run() {
                finishedCallback.onSuccess(result);
            }
        });
    }

    /**
     * How the delay is honoured depends on the handler's postDelayed, for example 500 with
     * MILLISECONDS.
     */
    public static <Result> void postResultDelayed(@Nullable final Result result, @Nullable CompletionHandler completionHandler, long delay, @NonNull TimeUnit timeUnit, @NonNull final AsyncCallback<Result, ?> finishedCallback) {
        CompletionHandlerUtil.postDelayedWithCompletionHandler(completionHandler, new Runnable() {
            @Override
            public void run() {
                finishedCallback.onSuccess(result);
            }
        }, delay, timeUnit);
    }

    /**
     * This follows the same path as postResult but ends in onError instead.
     */
    public static <Error> void postError(@NonNull final Error error, @Nullable CompletionHandler completionHandler, @NonNull final AsyncCallback<?, Error> finishedCallback) {
        CompletionHandlerUtil.postWithCompletionHandler(completionHandler, new Runnable() {
            @Override
            public void run() {
                finishedCallback.onError(error);
            }
        });
    }

    public static <Error> void postErrorDelayed(@NonNull final Error error, @Nullable CompletionHandler completionHandler, long delay, @NonNull TimeUnit timeUnit, @NonNull final AsyncCallback<?, Error> finishedCallback) {
        CompletionHandlerUtil.postDelayedWithCompletionHandler(completionHandler, new Runnable() {
            @Override
            public void run() {
                finishedCallback.onError(error);
            }
        }, delay, timeUnit);
    }
}
