/*
 * A loadable whose value may be absent, with results of type JSONOptionalLoadableResult that carry
 * the time they were created. It differs from the other JSON loadables here in that createResult
 * never returns null, so an absent value still becomes a timestamped result.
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

public class OptionalLoadableJSON<ValueType extends JSONSerializable, ErrorType> extends AbstractLoadableWithResult<ValueType, ErrorType, JSONOptionalLoadableResult<ValueType>, OptionalLoadableJSON.Observer<ValueType, ErrorType>> {
    public OptionalLoadableJSON(@Nullable JSONOptionalLoadableResult<ValueType> defaultResult, @NonNull CompletionHandler completionHandler,
                                @NonNull LoadingHandler<ValueType, ErrorType> loadingHandler) {
        super(defaultResult, completionHandler, loadingHandler);
    }

    /**
     * Same as the shorter constructor, but also passes an optional setter through to the base
     * class.
     */
    public OptionalLoadableJSON(@Nullable JSONOptionalLoadableResult<ValueType> defaultResult, @NonNull CompletionHandler completionHandler,
                                @Nullable LoadableSetter<ValueType, ErrorType> setter, @NonNull LoadingHandler<ValueType, ErrorType> loadingHandler) {
        super(defaultResult, completionHandler, setter, loadingHandler);
    }

    @NonNull
    @Override
    protected JSONOptionalLoadableResult<ValueType> createResult(@Nullable ValueType value) {
        // Even a null value is wrapped with the current time, so an absent value still has a
        // recorded date. For example, loading nothing gives a result with a null value and a
        // timestamp of now.
        return new JSONOptionalLoadableResult<ValueType>(value, Timestamp.createFromNow());
    }

    @Override
    protected void notifyObserver(@NonNull Observer<ValueType, ErrorType> observer) {
        // Each observer is passed this loadable, so the callback can see which loadable changed.
        observer.onLoadableDidChange(this);
    }

    public interface Observer<ValueType extends JSONSerializable, ErrorType> extends LoadableObserver<OptionalLoadableJSON<ValueType, ErrorType>> {
    }
}
