/*
 * Wraps an optional target-temperature measurement and reports it in Celsius or Fahrenheit,
 * following the metric or imperial target system from FormatterUtil. It works like the speed
 * formatter, with one difference: its unit symbols are fixed constants, so getFormattedUnit never
 * reads the Context. The double constructor is public here, so callers can build a formatter
 * straight from a raw number.
 */
package de.evrirel.onetouch.formatter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.mbb.remotepretripclimatisation.TargetTemperatureMeasurement;
import de.ixmevex.measurement.TemperatureUnit;

public class TemperatureFormatter extends DecimalFormatter {

    /**
     * The symbols are constants rather than string resources, so they are the same in every
     * locale.
     */
    private static final String FORMATTED_CELSIUS_STRING = "\u2103";
    private static final String FORMATTED_FAHRENHEIT_STRING = "\u2109";

    @Nullable
    private final TargetTemperatureMeasurement mMeasurement;

    public TemperatureFormatter(@Nullable TargetTemperatureMeasurement measurement) {
        mMeasurement = measurement;
    }

    public TemperatureFormatter(double value) {
        // The raw value is taken as being in the current target unit; with the metric system, 21
        // becomes a 21-degree Celsius measurement.
        final @TemperatureUnit int unit = getTargetUnit();
        mMeasurement = new TargetTemperatureMeasurement(value, unit);
    }

    @Nullable
    public TargetTemperatureMeasurement getMeasurement() {
        return mMeasurement;
    }

    @Override
    @TemperatureUnit
    public int getTargetUnit() {
        // 2: Celsius, 3: Fahrenheit
        return FormatterUtil.getTargetSystem() == FormatterUtil.TargetSystem.Metric
                ? 2
                : 3;
    }

    @Nullable
    @Override
    public Double getValue() {
        final @TemperatureUnit int targetUnit = getTargetUnit();
        // Conversion happens on each call, so the value follows the current target system; with no
        // measurement the result is null.
        return mMeasurement != null ? mMeasurement.getValue(targetUnit) : null;
    }

    @NonNull
    @Override
    public String getFormattedUnit(@NonNull Context context, @TemperatureUnit int targetUnit) {

        // The Context goes unused, because the symbols come from constants; any code other than
        // these two throws.
        switch (targetUnit) {
            case 2:
                return FORMATTED_CELSIUS_STRING;
            case 3:
                return FORMATTED_FAHRENHEIT_STRING;
            default:
                throw new IllegalArgumentException("getFormattedUnit(): The given TemperatureUnit is not implemented!");
        }
    }
}
