/*
 * Holds a float on BaseObservable, notifies only on a real change, and offers an overload that
 * updates silently.
 */
package de.evrirel.onetouch.observables;

import android.databinding.BindingConversion;
import android.support.annotation.NonNull;

public class NotifyingObservableFloat extends NotifyingBaseObservable {
    private float value;

    public NotifyingObservableFloat(float value) {
        this.value = value;
    }

    public NotifyingObservableFloat() {
        this(0f);
    }

    @BindingConversion
    public static float convertNotifyingObservableFloatToFloat(@NonNull NotifyingObservableFloat observableFloat) {
        return observableFloat.value;
    }

    public float get() {
        return value;
    }

    public void set(float value) {
        set(value, true);
    }

    public void set(float value, boolean notifyListeners) {
        // The floats are widened exactly to double for Double.compare. NaN then equals NaN, and 0f
        // versus -0f counts as a change.
        if (Double.compare(value, this.value) != 0) {
            this.value = value;
            if (notifyListeners) {
                notifyChange();
            }
        }
    }
}
