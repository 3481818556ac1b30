package de.ixmevex.loadablekit;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.utility.util.Timestamp;

import java.util.List;

/**
 * Specialized version of {@link LoadableType} holding a List of {@code ValueType}s
 *
 * @param <ValueType> {@link LoadableType} value type (element of list)
 * @param <ErrorType> {@link LoadableType} error type
 */
public class ListLoadable<ValueType, ErrorType> extends AbstractLoadableWithResult<List<ValueType>, ErrorType, ListLoadableResult<ValueType>, ListLoadable.Observer<ValueType, ErrorType>> {

    /**
     * @param listLoadableResult the initial loadable result
     * @param completionHandler the completion handler
     * @param loadingHandler the loading handler
     */
    public ListLoadable(@Nullable final ListLoadableResult<ValueType> listLoadableResult, @NonNull final CompletionHandler completionHandler, @NonNull final LoadingHandler<List<ValueType>, ErrorType> loadingHandler) {
        super(listLoadableResult, completionHandler, loadingHandler);
    }

    /**
     * @param listLoadableResult the initial loadable result
     * @param completionHandler the completion handler
     * @param valueSetter the value setter
     * @param loadingHandler the loading handler
     */
    public ListLoadable(@Nullable final ListLoadableResult<ValueType> listLoadableResult, @NonNull final CompletionHandler completionHandler, @Nullable final LoadableSetter<List<ValueType>, ErrorType> valueSetter, @NonNull final LoadingHandler<List<ValueType>, ErrorType> loadingHandler) {
        super(listLoadableResult, completionHandler, valueSetter, loadingHandler);
    }

    @Nullable
    @Override
    protected ListLoadableResult<ValueType> createResult(@Nullable final List<ValueType> valueTypeList) {
        // A null list produces no result, so getValue and getLastUpdated then return null.
        return valueTypeList != null ? new ListLoadableResult<>(valueTypeList, Timestamp.createFromNow()) : null;
    }

    @Override
    protected void notifyObserver(@NonNull final Observer<ValueType, ErrorType> observer) {
        // Passes this instance so observers can read state, value and error after a change.
        observer.onLoadableDidChange(this);
    }

    public interface Observer<ValueType, ErrorType> extends LoadableObserver<ListLoadable<ValueType, ErrorType>> {
    }
}
