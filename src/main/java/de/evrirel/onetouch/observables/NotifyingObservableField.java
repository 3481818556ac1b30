/*
 * Holds a nullable reference of any type on BaseObservable, with an overload that can store a
 * value without notifying.
 */
package de.evrirel.onetouch.observables;

import android.support.annotation.Nullable;

public class NotifyingObservableField<T> extends NotifyingBaseObservable {
    @Nullable
    private T value;

    public NotifyingObservableField(@Nullable T value) {
        this.value = value;
    }

    public NotifyingObservableField() {
        this(null);
    }

    @Nullable
    public T get() {
        return value;
    }

    public void set(@Nullable T value) {
        set(value, true);
    }

    public void set(@Nullable T value, boolean notifyListeners) {
        // The comparison is by identity. An equal but distinct object still replaces the value and
        // notifies, while the same instance mutated in place does not notify.
        if (value != this.value) {
            this.value = value;
            if (notifyListeners) {
                notifyChange();
            }
        }
    }
}
