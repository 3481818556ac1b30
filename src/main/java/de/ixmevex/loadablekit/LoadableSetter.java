/*
 * Lets outside code push a result or error into a loadable, or reset it, without holding it
 * strongly; setLoadable binds the target.
 */
package de.ixmevex.loadablekit;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

public class LoadableSetter<Value, Error> {

    /**
     * Starts out empty, so write and reset do nothing until setLoadable is called or after the
     * target is collected.
     */
    @NonNull
    private WeakReference<? extends AbstractLoadableType<Value, Error, ?>> loadableWeakReference = new WeakReference<>(null);

    public void write(@Nullable Value result, @Nullable Error error) {
        AbstractLoadableType<Value, Error, ?> loadable = loadableWeakReference.get();
        // A write that arrives while the target is loading is dropped, not queued.
        if (loadable != null && !loadable.isLoading()) {
            loadable.handle(result, error);
        }
    }

    public void reset() {
        AbstractLoadableType<Value, Error, ?> loadable = loadableWeakReference.get();
        if (loadable != null) {
            loadable.reset();
        }
    }

    <T extends AbstractLoadableType<Value, Error, ?>> void setLoadable(@NonNull T loadable) {
        loadableWeakReference.clear();
        loadableWeakReference = new WeakReference<>(loadable);
    }
}
