/*
 * Holds a length in one of four units and converts it on request. getValue picks a converter by
 * the stored unit, and each converter then picks a formula by the target unit, so each pair of
 * units has its own direct formula instead of passing through a common base. An unknown stored
 * unit is treated as meters, and an unknown target unit returns the value unchanged.
 * KILOMETERS_IN_MILE is package-visible because the speed, energy and fuel classes in this package
 * reuse it.
 */
package de.ixmevex.measurement;

import android.support.annotation.Nullable;

import org.json.JSONObject;

public class DistanceMeasurement extends Measurement {
    private static final long serialVersionUID = -2400453830696862554L;

    private static final double METERS_IN_YARD = 0.9144;
    private static final double METERS_IN_MILE = 1609.344;
    private static final double METERS_IN_KILOMETER = 1000;
    /**
     * Package-visible so the other measurement classes here share the same kilometres-per-mile
     * factor.
     */
    static final double KILOMETERS_IN_MILE = 1.609344;
    private static final double YARDS_IN_MILE = 1760;
    /**
     * Used only for yard-to-kilometer; kilometer-to-yard goes through meters and METERS_IN_YARD
     * instead.
     */
    private static final double YARDS_IN_KILOMETER = 1093.6133;

    /**
     * Delegates to Measurement.deserialize, which builds the instance through its (double, int)
     * constructor and yields null for null input or any decoding failure.
     */
    @Nullable
    public static DistanceMeasurement deserialize(@Nullable JSONObject serialized) {
        return deserialize(DistanceMeasurement.class, serialized);
    }

    /**
     * @param value value of measurement in given unit
     * @param unit unit of given value
     */
    public DistanceMeasurement(double value, @DistanceUnit int unit) {
        super(value, unit);
    }

    @Override
    public double getValue(@DistanceUnit int targetUnit) {
        // Despite its name, this holds the result already expressed in targetUnit, not necessarily
        // in meters.
        double valueMeter;

        switch (getUnit()) {
            case DistanceUnit.KILOMETER:
                valueMeter = convertFromKilometers(getValue(), targetUnit);
                break;
            case DistanceUnit.MILE:
                valueMeter = convertFromMiles(getValue(), targetUnit);
                break;
            case DistanceUnit.YARD:
                valueMeter = convertFromYards(getValue(), targetUnit);
                break;
            case DistanceUnit.METER:
            // Any unrecognized stored unit code falls through to the meter branch.
            default:
                valueMeter = convertFromMeters(getValue(), targetUnit);
                break;
        }

        return valueMeter;
    }

    static double convertFromKilometers(double value, @DistanceUnit int targetUnit) {
        double valueMeter;

        switch (targetUnit) {
            case DistanceUnit.METER:
                valueMeter = value * METERS_IN_KILOMETER;
                break;
            case DistanceUnit.MILE:
                // Example: 10 km / 1.609344 ≈ 6.2137 mi.
                valueMeter = value / KILOMETERS_IN_MILE;
                break;
            case DistanceUnit.YARD:
                // Goes through meters first: 1 km → 1000 m / 0.9144 ≈ 1093.61 yd.
                valueMeter = (value * METERS_IN_KILOMETER) / METERS_IN_YARD;
                break;
            case DistanceUnit.KILOMETER:
            // KILOMETER, or any unrecognized target code, returns the value unchanged.
            default:
                valueMeter = value;
                break;
        }

        return valueMeter;
    }

    static double convertFromMeters(double value, @DistanceUnit int targetUnit) {
        double valueMeter;

        switch (targetUnit) {
            case DistanceUnit.KILOMETER:
                valueMeter = value / METERS_IN_KILOMETER;
                break;
            case DistanceUnit.MILE:
                // Example: 1609.344 m / 1609.344 = 1 mi.
                valueMeter = value / METERS_IN_MILE;
                break;
            case DistanceUnit.YARD:
                valueMeter = value / METERS_IN_YARD;
                break;
            case DistanceUnit.METER:
            default:
                valueMeter = value;
                break;
        }

        return valueMeter;
    }

    static double convertFromMiles(double value, @DistanceUnit int targetUnit) {
        double valueMeter;

        switch (targetUnit) {
            case DistanceUnit.METER:
                valueMeter = value * METERS_IN_MILE;
                break;
            case DistanceUnit.KILOMETER:
                valueMeter = value * KILOMETERS_IN_MILE;
                break;
            case DistanceUnit.YARD:
                // Example: 2 mi × 1760 = 3520 yd.
                valueMeter = value * YARDS_IN_MILE;
                break;
            case DistanceUnit.MILE:
            default:
                valueMeter = value;
                break;
        }

        return valueMeter;
    }

    static double convertFromYards(double value, @DistanceUnit int targetUnit) {
        double valueMeter;

        switch (targetUnit) {
            case DistanceUnit.METER:
                valueMeter = value * METERS_IN_YARD;
                break;
            case DistanceUnit.MILE:
                valueMeter = value / YARDS_IN_MILE;
                break;
            case DistanceUnit.KILOMETER:
                // Example: 1000 yd / 1093.6133 ≈ 0.9144 km.
                valueMeter = value / YARDS_IN_KILOMETER;
                break;
            case DistanceUnit.YARD:
            default:
                valueMeter = value;
                break;
        }

        return valueMeter;
    }
}
