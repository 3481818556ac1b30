/*
 * A loadable single JSON-serializable value whose results are JSONLoadableResult objects stamped
 * with their creation time. It fills in two hooks of AbstractLoadableWithResult: building a result
 * from a loaded value, and notifying one observer of a change.
 */
package de.ixmevex.jsonloadablekit;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.loadablekit.AbstractLoadableWithResult;
import de.ixmevex.loadablekit.LoadableObserver;
import de.ixmevex.loadablekit.LoadableSetter;
import de.ixmevex.loadablekit.LoadingHandler;
import de.ixmevex.utility.util.Timestamp;

public class LoadableJSON<ValueType extends JSONSerializable, ErrorType> extends AbstractLoadableWithResult<ValueType, ErrorType, JSONLoadableResult<ValueType>, LoadableJSON.Observer<ValueType, ErrorType>> {
    public LoadableJSON(@Nullable JSONLoadableResult<ValueType> defaultResult, @NonNull CompletionHandler completionHandler,
                        @NonNull LoadingHandler<ValueType, ErrorType> loadingHandler) {
        super(defaultResult, completionHandler, loadingHandler);
    }

    public LoadableJSON(@Nullable JSONLoadableResult<ValueType> defaultResult, @NonNull CompletionHandler completionHandler,
                        @Nullable LoadableSetter<ValueType, ErrorType> setter, @NonNull LoadingHandler<ValueType, ErrorType> loadingHandler) {
        super(defaultResult, completionHandler, setter, loadingHandler);
    }

    @Nullable
    @Override
    protected JSONLoadableResult<ValueType> createResult(@Nullable ValueType value) {
        // A null value yields no result, matching JSONLoadableResult, whose value is declared
        // non-null. Each non-null value gets a fresh timestamp at the moment it is wrapped.
        return value != null ? new JSONLoadableResult<>(value, Timestamp.createFromNow()) : null;
    }

    @Override
    protected void notifyObserver(@NonNull Observer<ValueType, ErrorType> observer) {
        // Passes this loadable itself, so an observer registered with several loadables can tell
        // which one changed.
        observer.onLoadableDidChange(this);
    }

    /**
     * Binds the observer's type parameter to this class, so the callback receives a LoadableJSON
     * with matching type arguments.
     */
    public interface Observer<ValueType extends JSONSerializable, ErrorType> extends LoadableObserver<LoadableJSON<ValueType, ErrorType>> {
    }
}
