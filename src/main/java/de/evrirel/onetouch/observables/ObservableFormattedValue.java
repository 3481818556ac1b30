package de.evrirel.onetouch.observables;

import android.databinding.BindingConversion;
import android.support.annotation.Nullable;

/**
 * Extends NotifyingBaseObservable with abstract method formatValue to generate different
 * formatted output of an internal BaseObject-value.
 */

public abstract class ObservableFormattedValue<T> extends NotifyingBaseObservable {

    @Nullable
    private T value;

    public ObservableFormattedValue() {
        this(null);
    }

    public ObservableFormattedValue(@Nullable T value) {
        this.value = value;
    }

    @Nullable
    public String get() {
        return formatValue(this.value);
    }

    /**
     * Lets data binding assign an ObservableFormattedValue directly to a String attribute; a null
     * holder binds as null text.
     */
    @BindingConversion
    public static <T> String convertNotifyingObservableFormattedValueToString(@Nullable ObservableFormattedValue<T> formattedValue) {
        return formattedValue != null ? formattedValue.get() : null;
    }

    @Nullable
    protected abstract String formatValue(@Nullable T value);

    @Nullable
    public T getBaseObject() {
        return value;
    }

    /**
     * Checks the raw value, not the formatted text, so a set value that formats to null still
     * counts as non-empty.
     */
    public boolean isEmpty() {
        return value == null;
    }

    /**
     * Sets a new base-value. If the new value is different from the current value
     * the inner value gets replaced and the change is notified.
     */
    public void set(@Nullable T value) {
        if (value != null) {
            // Uses equals, not identity: an equal but distinct object neither replaces the stored
            // value nor triggers a notification.
            if (!value.equals(this.value)) {
                this.value = value;
                notifyChange();
            }
        } else if (this.value != null) {
            this.value = null;
            notifyChange();
        }
    }
}
