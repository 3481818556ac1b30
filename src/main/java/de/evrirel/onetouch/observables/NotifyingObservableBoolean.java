/*
 * Holds a boolean on BaseObservable and notifies observers only when the value actually changes.
 * Binding conversions let layouts use it either as a plain boolean or as a VISIBLE/GONE
 * visibility. bindTo mirrors every later change into another instance.
 */
package de.evrirel.onetouch.observables;

import android.databinding.BindingConversion;
import android.databinding.Observable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class NotifyingObservableBoolean extends NotifyingBaseObservable {
    private boolean value;
    @Nullable
    private OnPropertyChangedCallback bindOtherObservableChangedCallback;

    public NotifyingObservableBoolean(boolean value) {
        this.value = value;
    }

    public NotifyingObservableBoolean() {
        this(false);
    }

    @BindingConversion
    public static boolean convertNotifyingObservableBooleanToBoolean(@NonNull NotifyingObservableBoolean observableBoolean) {
        return observableBoolean.value;
    }

    /**
     * This method allows binding a {@link NotifyingObservableBoolean} to a view's visibility attribute. Since View.VISIBLE
     * and View.GONE are integer constants and value is an obvious false/true binding.
     *
     * @param observableBoolean the observableBoolean
     * @return View's visibility state
     */
    @BindingConversion
    public static int convertNotifyingObservableBooleanToVisibleOrGone(@NonNull NotifyingObservableBoolean observableBoolean) {
        // true maps to VISIBLE and false maps to GONE. INVISIBLE is never produced.
        return observableBoolean.value ? View.VISIBLE : View.GONE;
    }

    @SuppressWarnings({"SimplifiableIfStatement", "RedundantIfStatement"})
    public boolean get() {
        return value;
    }

    public void bindTo(@NonNull final NotifyingObservableBoolean otherObservableToNotifyOnChanges, boolean notifyImmediately) {
        // Each call overwrites the stored callback, so unbindFrom() detaches only the callback
        // from the most recent bindTo().
        bindOtherObservableChangedCallback = new OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(@NonNull Observable observable, int i) {
                // Copies this object's current value rather than inspecting the observable
                // argument. The target's set() skips notification when the value is already equal.
                otherObservableToNotifyOnChanges.set(NotifyingObservableBoolean.this.value);
            }
        };

        // With notifyImmediately true, the other instance receives the current value at once
        // instead of waiting for the first change.
        addOnPropertyChangedCallback(bindOtherObservableChangedCallback, notifyImmediately);
    }

    public void unbindFrom() {
        removeOnPropertyChangedCallback(bindOtherObservableChangedCallback);
    }

    public void set(boolean value) {
        // The guard keeps repeated sets of the same value from firing callbacks.
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }

    public void toggle(){
        // The new value always differs from the current one, so toggle() notifies on every call.
        boolean currentValue = get();
        set(!currentValue);
    }
}
