package de.ixmevex.loadablekit;

import android.support.annotation.NonNull;

/**
 * Interface which must be implemented by observers of {@link LoadableType} implementations
 * @param <T> the observed {@link LoadableType}
 */
public interface LoadableObserver<T extends LoadableType<?,?,?>> {
    /**
     * Will be called, when an observed {@link LoadableType}'s loading state changed
     * @param type the observed {@link LoadableType}
     */
    void onLoadableDidChange(@NonNull final T type);
}
