package de.evrirel.onetouch.formatter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Contract for a number in a target unit, its text form with or without a set count of decimal
 * places, and its unit label.
 */
public interface Formatted {
    int getTargetUnit();

    @Nullable
    Double getValue();

    @NonNull
    String getFormattedValue(int decimalPlaces);

    @NonNull
    String getFormattedValue();

    @NonNull
    String getFormattedUnit();
}
