/*
 * Picks a distance unit and the matching numeric value for a DistanceMeasurement. The choice
 * depends on the target measurement system and on the size of the distance. getTargetUnit and
 * getValue both read the system through getTargetSystem and apply the same threshold rules, so the
 * number and its unit label always agree. getFormattedUnit then turns a unit code into a localized
 * abbreviation.
 */
package de.evrirel.onetouch.formatter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.ixmevex.measurement.DistanceMeasurement;
import de.ixmevex.measurement.DistanceUnit;

/**
 * This formatter formats {@link DistanceMeasurement}s in metric or imperial units.
 */
public class DistanceFormatter extends DecimalFormatter {

    /**
     * Number of metres at which metric output switches to kilometres. It is compared against the
     * absolute value, so -1500 m also yields kilometres.
     */
    private static final double THRESHOLD_METER_KILOMETER = 1000.0d;

    /**
     * Number of yards in a mile. At 1760 yd or more, imperial output switches to miles.
     */
    private static final double THRESHOLD_YARDS_MILES = 1760.0d;

    @Nullable
    private final DistanceMeasurement measurement;

    /**
     * When false, the larger unit (km or mi) is chosen regardless of magnitude. The one-argument
     * constructor sets it to true.
     */
    private final boolean convertToLowerUnit;

    public DistanceFormatter(@Nullable DistanceMeasurement measurement) {
        this.measurement = measurement;
        this.convertToLowerUnit = true;
    }

    public DistanceFormatter(@Nullable DistanceMeasurement measurement,
                             boolean convertToLowerUnit) {
        this.measurement = measurement;
        this.convertToLowerUnit = convertToLowerUnit;
    }

    /**
     * Both getTargetUnit and getValue call this hook, so overriding it switches unit and value
     * together.
     */
    protected FormatterUtil.TargetSystem getTargetSystem() {
        return FormatterUtil.getTargetSystem();
    }

    @DistanceUnit
    @Override
    public int getTargetUnit() {
        boolean useMetricSystem = getTargetSystem() == FormatterUtil.TargetSystem.Metric;
        int targetUnit;
        if (useMetricSystem) {
            targetUnit = getUnitForMetricSystem();
        } else {
            targetUnit = getUnitForImperialSystem();
        }

        return targetUnit;
    }

    // Distance units: 0 = kilometers, 1 = meters, 2 = miles, 3 = yards
    @DistanceUnit
    private Integer getUnitForMetricSystem() {
        // A null measurement counts as 0 m, which gives metres unless convertToLowerUnit is false.
        // Example: 850 m gives 1 (metres) and 1200 m gives 0 (kilometres).
        double valueInMeters =
                measurement != null ? measurement.getValue(1) : 0.0d;
        int resultingUnit;
        if ((Math.abs(valueInMeters) >= THRESHOLD_METER_KILOMETER) || !convertToLowerUnit) {
            resultingUnit = 0;
        } else {
            resultingUnit = 1;
        }
        return resultingUnit;
    }

    @DistanceUnit
    private Integer getUnitForImperialSystem() {
        // Example: 500 yd gives 3 (yards) and 2000 yd gives 2 (miles).
        double valueInYards =
                measurement != null ? measurement.getValue(3) : 0.0d;
        int resultingUnit;
        if ((Math.abs(valueInYards) >= THRESHOLD_YARDS_MILES) || !convertToLowerUnit) {
            resultingUnit = 2;
        } else {
            resultingUnit = 3;
        }
        return resultingUnit;
    }

    @Nullable
    @Override
    public Double getValue() {
        FormatterUtil.TargetSystem targetUnit = getTargetSystem();
        Double resultingValue;
        switch (targetUnit) {
            case Metric:
                resultingValue = getValueForMetricSystem();
                break;
            case Imperial:
                resultingValue = getValueForImperialSystem();
                break;
            // Any other target system yields 0.0 rather than null.
            default:
                resultingValue = 0.0d;
                break;
        }
        return resultingValue;
    }

    @Nullable
    private Double getValueForMetricSystem() {
        @DistanceUnit final int unit = getUnitForMetricSystem();
        // Reapplies the unit rule used by getTargetUnit, so 1200 m is returned in kilometres. A
        // null measurement returns null here, even though unit selection treats it as 0.
        return measurement != null ? Double.valueOf(measurement.getValue(unit)) : null;
    }

    @Nullable
    private Double getValueForImperialSystem() {
        @DistanceUnit final int unit = getUnitForImperialSystem();
        return measurement != null ? Double.valueOf(measurement.getValue(unit)) : null;
    }

    @NonNull
    @Override
    public String getFormattedUnit(@NonNull Context context,
                                   @DistanceUnit int targetUnit) {
        String formattedUnit;
        // Maps the four unit codes to localized abbreviations. Any other code throws instead of
        // falling back to a default.
        switch (targetUnit) {
            case 0:
                formattedUnit = getString(context, R.string.general_unit_km);
                break;
            case 2:
                formattedUnit = getString(context, R.string.general_unit_mi);
                break;
            case 1:
                formattedUnit = getString(context, R.string.general_unit_m);
                break;
            case 3:
                formattedUnit = getString(context, R.string.general_unit_yard);
                break;
            default:
                throw new IllegalArgumentException("getFormattedUnit(): The given DistanceUnit " +
                        "is not implemented!");
        }
        return formattedUnit;
    }
}
