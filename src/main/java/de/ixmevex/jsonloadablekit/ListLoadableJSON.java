/*
 * A loadable list of JSON-serializable values whose results are JSONListLoadableResult objects, so
 * each loaded list carries the time it was produced and can be serialized. It fills in two hooks
 * of AbstractLoadableWithResult: createResult wraps a new list with the current time, and
 * notifyObserver tells an observer that this loadable changed.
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

import java.util.List;

public class ListLoadableJSON<ValueType extends JSONSerializable, ErrorType> extends AbstractLoadableWithResult<List<ValueType>, ErrorType, JSONListLoadableResult<ValueType>, ListLoadableJSON.Observer<ValueType, ErrorType>> {
    public ListLoadableJSON(@Nullable JSONListLoadableResult<ValueType> defaultResult, @NonNull CompletionHandler completionHandler,
                            @NonNull LoadingHandler<List<ValueType>, ErrorType> loadingHandler) {
        super(defaultResult, completionHandler, loadingHandler);
    }

    /**
     * Same as the shorter constructor, but also passes an optional setter through to the base
     * class.
     */
    public ListLoadableJSON(@Nullable JSONListLoadableResult<ValueType> defaultResult, @NonNull CompletionHandler completionHandler,
                            @Nullable LoadableSetter<List<ValueType>, ErrorType> setter, @NonNull LoadingHandler<List<ValueType>, ErrorType> loadingHandler) {
        super(defaultResult, completionHandler, setter, loadingHandler);
    }

    @Nullable
    @Override
    protected JSONListLoadableResult<ValueType> createResult(@Nullable List<ValueType> value) {
        // A null list produces no result rather than an empty one. A non-null list, even an empty
        // one, is stamped with the current time.
        return value != null ? new JSONListLoadableResult<>(value, Timestamp.createFromNow()) : null;
    }

    @Override
    protected void notifyObserver(@NonNull Observer<ValueType, ErrorType> observer) {
        observer.onLoadableDidChange(this);
    }

    /**
     * Binds the observer to this concrete list type, so callbacks receive a ListLoadableJSON with
     * matching type arguments.
     */
    public interface Observer<ValueType extends JSONSerializable, ErrorType> extends LoadableObserver<ListLoadableJSON<ValueType, ErrorType>> {
    }
}
