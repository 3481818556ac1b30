/*
 * A loadable whose loaded value may legitimately be null. Loading is delegated to the
 * LoadingHandler, createResult pairs each value, null or not, with the current time, and observers
 * receive this loadable through their change callback.
 */
package de.ixmevex.loadablekit;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.utility.util.Timestamp;

public class OptionalLoadable<ValueType, ErrorType> extends AbstractLoadableWithResult<ValueType, ErrorType, OptionalLoadableResult<ValueType>, OptionalLoadable.Observer<ValueType, ErrorType>> {

    public OptionalLoadable(@Nullable OptionalLoadableResult<ValueType> loadableResult, @NonNull CompletionHandler completionHandler, @NonNull LoadingHandler<ValueType, ErrorType> loadingHandler) {
        super(loadableResult, completionHandler, loadingHandler);
    }

    /**
     * The setter may be null and is passed to the base class together with the handler.
     */
    public OptionalLoadable(@Nullable OptionalLoadableResult<ValueType> loadableResult, @NonNull CompletionHandler completionHandler, @Nullable LoadableSetter<ValueType, ErrorType> valueSetter, @NonNull LoadingHandler<ValueType, ErrorType> loadingHandler) {
        super(loadableResult, completionHandler, valueSetter, loadingHandler);
    }

    @NonNull
    @Override
    protected OptionalLoadableResult<ValueType> createResult(@Nullable ValueType result) {
        // The timestamp is read here, so it marks when the result object was built.
        return new OptionalLoadableResult<>(result, Timestamp.createFromNow());
    }

    @Override
    protected void notifyObserver(@NonNull Observer<ValueType, ErrorType> observer) {
        observer.onLoadableDidChange(this);
    }

    /**
     * Marker type that fixes the observer's loadable to this class.
     */
    public interface Observer<ValueType, ErrorType> extends LoadableObserver<OptionalLoadable<ValueType, ErrorType>> {
    }
}
