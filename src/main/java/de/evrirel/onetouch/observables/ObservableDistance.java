/*
 * Formats a DistanceMeasurement through DistanceFormatter using flags fixed at construction.
 * get(int) formats the held measurement with other flags without changing the stored ones.
 */
package de.evrirel.onetouch.observables;

import android.support.annotation.Nullable;

import de.evrirel.onetouch.formatter.DistanceFormatter;
import de.ixmevex.measurement.DistanceMeasurement;

public class ObservableDistance extends ObservableFormattedValue<DistanceMeasurement> {
    private final int formatFlags;

    public ObservableDistance(int formatFlags) {
        super();
        this.formatFlags = formatFlags;
    }

    @Override
    protected String formatValue(@Nullable DistanceMeasurement distanceMeasurement) {
        return formatValue(distanceMeasurement, formatFlags);
    }

    public String get(int formatFlags) {
        return formatValue(getBaseObject(), formatFlags);
    }

    private String formatValue(@Nullable DistanceMeasurement distanceMeasurement, int formatFlags) {
        // A new formatter is built on every call, and a null measurement is passed on to it
        // unchanged.
        return new DistanceFormatter(distanceMeasurement).getFormattedValue(formatFlags);
    }
}
