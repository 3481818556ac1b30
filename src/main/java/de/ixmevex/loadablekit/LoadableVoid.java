/*
 * A loadable that carries no value and only tracks when it last succeeded: setValue stamps
 * lastUpdated with the current time, resetValue clears it, and observers are handed this loadable
 * itself.
 */
package de.ixmevex.loadablekit;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.utility.util.Timestamp;

public class LoadableVoid<ErrorType> extends AbstractLoadableType<Void, ErrorType, LoadableVoid.Observer<ErrorType>> {

    /**
     * Null until setValue runs, and null again after resetValue.
     */
    @Nullable
    private Timestamp lastUpdated;

    public LoadableVoid(@Nullable Timestamp lastUpdated,
                        @NonNull CompletionHandler completionHandler, @NonNull LoadingHandler<Void, ErrorType> loadingHandler) {
        super(completionHandler, loadingHandler);
        this.lastUpdated = lastUpdated;
    }

    /**
     * The setter may be null and is passed on to the base class as is.
     */
    public LoadableVoid(@Nullable Timestamp lastUpdated,
                        @NonNull CompletionHandler completionHandler, @Nullable LoadableSetter<Void, ErrorType> voidSetter, @NonNull LoadingHandler<Void, ErrorType> loadingHandler) {
        super(completionHandler, voidSetter, loadingHandler);
        this.lastUpdated = lastUpdated;
    }

    @Nullable
    public Void getValue() {
        // Always null, since Void has no instances; setValue ignores its argument for the same
        // reason.
        return null;
    }

    @Override
    protected void setValue(@Nullable Void resultValue) {
        lastUpdated = Timestamp.createFromNow();
    }

    @Nullable
    @Override
    public Timestamp getLastUpdated() {
        return lastUpdated;
    }

    protected void resetValue() {
        lastUpdated = null;
    }

    @Override
    protected void notifyObserver(@NonNull Observer<ErrorType> observer) {
        observer.onLoadableDidChange(this);
    }

    public interface Observer<ErrorType> extends LoadableObserver<LoadableVoid<ErrorType>> {
    }

}
