/*
 * Supplies a fuel consumption value and its unit label to the DecimalFormatter base, and picks one
 * of two unit codes from the measurement system of the default locale. getTargetUnit and getValue
 * both go through getTargetSystem, so the number and the label agree. Code 1 maps to the litres
 * per 100 km string and code 2 to the mpg string. A null measurement gives a null value.
 */
package de.evrirel.onetouch.formatter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.ixmevex.measurement.DistanceUnit;
import de.ixmevex.measurement.FuelConsumptionMeasurement;

public class FuelConsumptionFormatter extends DecimalFormatter {

    @Nullable
    private final FuelConsumptionMeasurement measurement;

    public FuelConsumptionFormatter(@Nullable FuelConsumptionMeasurement measurement) {
        this.measurement = measurement;
    }

    /**
     * It is protected and not final, so a subclass can override it to fix the system instead of
     * reading the locale; both getTargetUnit and getValue read it.
     */
    protected FormatterUtil.TargetSystem getTargetSystem() {
        return FormatterUtil.getTargetSystem();
    }

    @Override
    @DistanceUnit
    public int getTargetUnit() {
        final boolean useMetricSystem = getTargetSystem() == FormatterUtil.TargetSystem.Metric;
        return useMetricSystem ? getUnitForMetricSystem() : getUnitForImperialSystem();
    }

    @DistanceUnit
    private int getUnitForMetricSystem() {
        return 1;
    }

    @DistanceUnit
    private int getUnitForImperialSystem() {
        return 2;
    }

    @Nullable
    @Override
    public Double getValue() {
        final FormatterUtil.TargetSystem targetUnit = getTargetSystem();

        final Double resultingValue;

        switch (targetUnit) {
            case Metric:
                resultingValue = getValueForMetricSystem();
                break;
            case Imperial:
                resultingValue = getValueForImperialSystem();
                break;
            default:
                // TargetSystem has only the two handled constants; any other case would give 0
                // rather than null.
                resultingValue = 0d;
        }

        return resultingValue;

    }

    @Nullable
    private Double getValueForMetricSystem() {
        final int targetUnit = getUnitForMetricSystem();
        // Returns null, not 0, when there is no measurement, so callers have to handle a missing
        // value.
        return measurement != null ? measurement.getValue(targetUnit) : null;
    }

    @Nullable
    private Double getValueForImperialSystem() {
        final int targetUnit = getUnitForImperialSystem();
        return measurement != null ? measurement.getValue(targetUnit) : null;
    }

    @Override
    @NonNull
    public String getFormattedUnit(@NonNull Context context, @DistanceUnit final int targetUnit) {
        String unit;
        switch (targetUnit) {
            case 1:
                unit = context.getString(R.string.general_unit_l_per_100km);
                break;
            case 2:
                unit = context.getString(R.string.general_unit_mpg);
                break;
            default:
                // Only codes 1 and 2 are mapped; any other code throws.
                throw new IllegalArgumentException("getFormattedUnit(): The given Unit is not implemented!");
        }

        return unit;
    }
}
