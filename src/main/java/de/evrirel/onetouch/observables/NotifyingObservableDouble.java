/*
 * Holds a double on BaseObservable, notifies only on a real change, and offers an overload that
 * updates without notifying.
 */
package de.evrirel.onetouch.observables;

import android.databinding.BindingConversion;
import android.support.annotation.NonNull;

public class NotifyingObservableDouble extends NotifyingBaseObservable {
    private double value;

    public NotifyingObservableDouble(double value) {
        this.value = value;
    }

    public NotifyingObservableDouble() {
        this(0d);
    }

    @BindingConversion
    public static double convertNotifyingObservableDoubleToDouble(@NonNull NotifyingObservableDouble observableDouble) {
        return observableDouble.value;
    }

    public double get() {
        return value;
    }

    public void set(double value) {
        set(value, true);
    }

    public void set(double value, boolean notifyListeners) {
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. Setting NaN
        // twice therefore notifies once, and switching 0.0 to -0.0 counts as a change.
        if (Double.compare(value, this.value) != 0) {
            this.value = value;
            // With notifyListeners false the value is stored silently, so observers learn of it
            // only on a later notifying change.
            if (notifyListeners) {
                notifyChange();
            }
        }
    }
}
