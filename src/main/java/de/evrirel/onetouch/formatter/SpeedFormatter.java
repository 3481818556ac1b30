/*
 * Wraps an optional speed measurement and reports it in the unit of the current metric or imperial
 * target system from FormatterUtil, for the DecimalFormatter base to format. getValue converts the
 * stored measurement on each call, so a change of target system shows up without rebuilding the
 * formatter. getFormattedUnit turns a unit code into a localized label from string resources.
 */
package de.evrirel.onetouch.formatter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.ixmevex.measurement.SpeedMeasurement;
import de.ixmevex.measurement.SpeedUnit;

public class SpeedFormatter extends DecimalFormatter {

    @Nullable
    private final SpeedMeasurement mMeasurement;

    public SpeedFormatter(@Nullable SpeedMeasurement measurement) {
        mMeasurement = measurement;
    }

    /* package */ SpeedFormatter(double value) {
        // The raw value is read as already being in the current target unit; with the imperial
        // system, 60 becomes a 60 mph measurement.
        final @SpeedUnit int unit = getTargetUnit();
        mMeasurement = new SpeedMeasurement(value, unit);
    }

    @Nullable
    public SpeedMeasurement getMeasurement() {
        return mMeasurement;
    }

    @Override
    @SpeedUnit
    public int getTargetUnit() {
        // 0: km/h, 1: mph
        return FormatterUtil.getTargetSystem() == FormatterUtil.TargetSystem.Metric
                ? 0
                : 1;
    }

    @Nullable
    @Override
    public Double getValue() {
        final @SpeedUnit int targetUnit = getTargetUnit();
        // Conversion is left to SpeedMeasurement; an absent measurement yields null, not zero.
        return mMeasurement != null ? mMeasurement.getValue(targetUnit) : null;
    }

    @NonNull
    @Override
    public String getFormattedUnit(@NonNull Context context, @SpeedUnit int targetUnit) {
        switch (targetUnit) {
            case 0:
                return getString(context, R.string.general_unit_km_per_h);
            case 1:
                return getString(context, R.string.general_unit_mph);
            default:
                // Any code other than the two handled above throws instead of printing a wrong
                // label.
                throw new IllegalArgumentException("getFormattedUnit(): The given SpeedUnit is not implemented!");
        }
    }
}
