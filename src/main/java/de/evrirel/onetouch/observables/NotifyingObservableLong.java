/*
 * Holds a long on BaseObservable and offers a single setter, with no silent overload as the double
 * and float variants have.
 */
package de.evrirel.onetouch.observables;

import android.databinding.BindingConversion;
import android.support.annotation.NonNull;

public class NotifyingObservableLong extends NotifyingBaseObservable {
    private long value;

    public NotifyingObservableLong(long value) {
        this.value = value;
    }

    public NotifyingObservableLong() {
        this(0L);
    }

    @BindingConversion
    public static long convertNotifyingObservableLongToLong(@NonNull NotifyingObservableLong observableLong) {
        return observableLong.value;
    }

    public long get() {
        return value;
    }

    public void set(long value) {
        // Plain != suffices for long. Setting the same value again fires no callback.
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
