package de.ixmevex.loadablekit;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.utility.util.Timestamp;

/**
 * Specialized version of {@link LoadableType}
 *
 * @param <ValueType> {@link LoadableType} value type
 * @param <ErrorType> {@link LoadableType} error type
 */
public class Loadable<ValueType, ErrorType> extends AbstractLoadableWithResult<ValueType, ErrorType, LoadableResult<ValueType>, Loadable.Observer<ValueType, ErrorType>> {

    /**
     * @param loadableResult the initial loadable result
     * @param completionHandler the completion handler
     * @param loadingHandler the loading handler
     */
    public Loadable(@Nullable final LoadableResult<ValueType> loadableResult, @NonNull final CompletionHandler completionHandler, @NonNull final LoadingHandler<ValueType, ErrorType> loadingHandler) {
        super(loadableResult, completionHandler, loadingHandler);
    }

    /**
     * @param loadableResult the initial loadable result
     * @param completionHandler the completion handler
     * @param valueSetter the value setter
     * @param loadingHandler the loading handler
     */
    public Loadable(@Nullable final LoadableResult<ValueType> loadableResult, @NonNull final CompletionHandler completionHandler, @Nullable final LoadableSetter<ValueType, ErrorType> valueSetter, @NonNull final LoadingHandler<ValueType, ErrorType> loadingHandler) {
        super(loadableResult, completionHandler, valueSetter, loadingHandler);
    }

    @Nullable
    @Override
    protected LoadableResult<ValueType> createResult(@Nullable final ValueType value) {
        // A null value produces no result, so a successful load of null leaves no timestamp.
        return value != null ? new LoadableResult<>(value, Timestamp.createFromNow()) : null;
    }

    @Override
    protected void notifyObserver(@NonNull final Observer<ValueType, ErrorType> observer) {
        // Passes this instance so observers can read state, value and error after a change.
        observer.onLoadableDidChange(this);
    }

    public interface Observer<ValueType, ErrorType> extends LoadableObserver<Loadable<ValueType, ErrorType>> {
    }
}
