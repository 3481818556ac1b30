package de.ixmevex.loadablekit;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.utility.util.Timestamp;

import java.util.concurrent.TimeUnit;

/**
 * Abstract class providing default functionality for {@link LoadableType}s having a {@link AbstractLoadableResult}
 * backing field
 *
 * @param <ValueType> {@link LoadableType} value type
 * @param <ErrorType> {@link LoadableType} error type
 * @param <ResultType> {@link LoadableType} result type (must be a subclass of {@link AbstractLoadableResult})
 * @param <Observer> {@link LoadableType} observer type
 */
public abstract class AbstractLoadableWithResult<ValueType, ErrorType, ResultType extends AbstractLoadableResult<ValueType>, Observer extends LoadableObserver<?>> extends AbstractLoadableType<ValueType, ErrorType, Observer> {

    /**
     * Backing field
     */
    @Nullable
    private ResultType loadableResult;

    /**
     * @param loadableResult the initial loadable result
     * @param completionHandler the completion handler
     * @param loadingHandler the loading handler
     */
    protected AbstractLoadableWithResult(@Nullable final ResultType loadableResult, @NonNull final CompletionHandler completionHandler, @NonNull final LoadingHandler<ValueType, ErrorType> loadingHandler) {
        this(loadableResult, completionHandler, null, loadingHandler);
    }

    /**
     * @param loadableResult the initial loadable result
     * @param completionHandler the completion handler
     * @param valueSetter the value setter
     * @param loadingHandler the loading handler
     */
    protected AbstractLoadableWithResult(@Nullable final ResultType loadableResult, @NonNull final CompletionHandler completionHandler, @Nullable final LoadableSetter<ValueType, ErrorType> valueSetter, @NonNull final LoadingHandler<ValueType, ErrorType> loadingHandler) {
        // The superclass constructor runs first, so a value setter receives this instance before
        // the initial result is assigned.
        super(completionHandler, valueSetter, loadingHandler);
        this.loadableResult = loadableResult;
        // An initial result starts as loaded, none starts as not loaded.
        if (null != loadableResult) {
            setState(LoadingState.LOADED);
        } else {
            setState(LoadingState.NOT_YET_LOADED);
        }
    }

    /**
     * The method to create the internally used {@link AbstractLoadableResult} instance
     *
     * @param value to be used in the result instance
     * @return the result instance holding the provided value (could be null)
     */
    @Nullable
    protected abstract ResultType createResult(@Nullable final ValueType value);

    /**
     * useful to get at the date when the value was determined
     *
     * @return the result containing the loaded result value if present
     */
    @Nullable
    public final ResultType getResult() {
        return loadableResult;
    }

    @Override
    protected final void resetValue() {
        loadableResult = null;
    }

    @Nullable
    @Override
    public final ValueType getValue() {
        ResultType result = getResult();
        return result != null ? result.getValue() : null;
    }

    @Override
    protected final void setValue(@Nullable final ValueType value) {
        // createResult may return null, in which case a loaded state coexists with no result.
        loadableResult = createResult(value);
    }

    @Nullable
    @Override
    public final Timestamp getLastUpdated() {
        ResultType result = getResult();
        return result != null ? result.getDate() : null;
    }

    /**
     * Load the current values if one is provided, without provoking a reload
     *
     * @param asyncCallback Asynchronously notifies the listener as well
     */
    public final void loadIfNotYetLoaded(@NonNull final AsyncCallback<ValueType, ErrorType> asyncCallback) {
        // Unlike reload's callbacks, the cached path calls back synchronously on the caller's
        // thread.
        ResultType result = getResult();
        if (null != result) {
            asyncCallback.onSuccess(result.getValue());
        } else {
            reload(asyncCallback);
        }
    }

    /**
     * Doing a reload if this {@link LoadableType}'s value is older than the provided date components
     *
     * @param timeDifference the time difference
     * @param timeUnit the time unit
     * @param asyncCallback Asynchronously notifies the listener as well
     */
    public final void loadIfStale(long timeDifference, @NonNull TimeUnit timeUnit, @NonNull final AsyncCallback<ValueType, ErrorType> asyncCallback) {
        ResultType result = getResult();
        // Reuses the cached value only when it is not older than timeDifference; for 5 minutes, a
        // result dated 3 minutes ago is returned and one 6 minutes ago triggers a reload.
        if (null != result && !Timestamp.createFromNow().isAfter(result.getDate(), timeDifference, timeUnit)) {
            asyncCallback.onSuccess(result.getValue());
        } else {
            reload(asyncCallback);
        }
    }
}
