/*
 * Mirrors a simple loadable's value in storage under a key. The constructor restores the stored
 * value as the initial value, each change notification writes the current value back, and reset
 * writes null.
 */
package de.evrirel.onetouch.util.loadables;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.persistence.PersistenceHelper;

public class PersistedLoadable<Result, Error extends Throwable> extends SimpleLoadableWithResult<Result, Error> {

    @NonNull
    private final String persistenceKey;

    public PersistedLoadable(@NonNull String persistenceKey, @NonNull Class<Result> classObject, @NonNull LoadingHandler<Result, Error> loadingHandler) {
        // getAppContext is static, so it can be called here before the superclass exists. A
        // restored non-null value leaves the loadable LOADED.
        super(PersistenceHelper.restore(getAppContext(), persistenceKey, classObject), loadingHandler);
        this.persistenceKey = persistenceKey;
    }

    @Override
    protected void notifyLoadableDidChange() {
        super.notifyLoadableDidChange();

        // Runs after observers are told, on success, on error and on reset alike.
        PersistenceHelper.persist(getAppContext(), persistenceKey, get());
    }

    @Override
    public void reset() {
        super.reset();

        PersistenceHelper.persist(getAppContext(), persistenceKey, null);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PersistedLoadable{");
        sb.append("persistenceKey='").append(persistenceKey).append('\'');
        sb.append("super=" + "'").append(super.toString()).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
