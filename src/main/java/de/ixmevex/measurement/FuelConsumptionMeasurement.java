/*
 * Holds a fuel consumption or economy figure in one of five units and converts it with a direct
 * formula for each pair of units: getValue picks a converter by the stored unit, and that
 * converter switches on the target unit. Volume-per-distance units (litres per 100 or 1000 km) and
 * distance-per-volume units (km/l, mpg) are reciprocals, so crossing between the groups divides by
 * the value, and toggleMPG_LPer100Km does that swap in both directions. US and UK gallons have
 * separate litre factors. An unknown stored unit is read as litres per 1000 km, and an unknown
 * target returns the value unchanged.
 */
package de.ixmevex.measurement;

import android.support.annotation.Nullable;

import org.json.JSONObject;

public class FuelConsumptionMeasurement extends Measurement {
    private static final long serialVersionUID = -3701180752135157233L;

    private static final double LITERS_PER_GALLON_US = 3.785411784;
    private static final double LITERS_PER_GALLON_UK = 4.54609;

    @Nullable
    public static FuelConsumptionMeasurement deserialize(@Nullable JSONObject serialized) {
        return deserialize(FuelConsumptionMeasurement.class, serialized);
    }

    public FuelConsumptionMeasurement(double value, @FuelConsumptionUnit int unit) {
        super(value, unit);
    }

    @Override
    public double getValue(@FuelConsumptionUnit int targetUnit) {
        double valueTargetUnit;

        switch (getUnit()) {
            case FuelConsumptionUnit.KILOMETER_PER_LITER:
                valueTargetUnit = convertFromKmPerLiter(getValue(), targetUnit);
                break;
            case FuelConsumptionUnit.LITER_PER_100_KM:
                valueTargetUnit = convertFromLiterPer100Km(getValue(), targetUnit);
                break;
            case FuelConsumptionUnit.MILES_PER_GALLON_US:
                valueTargetUnit = convertFromMilesPerGallonUS(getValue(), targetUnit);
                break;
            case FuelConsumptionUnit.MILES_PER_GALLON_UK:
                valueTargetUnit = convertFromMilesPerGallonUK(getValue(), targetUnit);
                break;
            case FuelConsumptionUnit.LITER_PER_1000_KM:
            // LITER_PER_1000_KM and any unrecognized stored code both go to the litres-per-1000-km
            // converter.
            default:
                valueTargetUnit = convertFromLiterPer1000Km(getValue(), targetUnit);
                break;
        }

        return valueTargetUnit;
    }

    /**
     * value is in km per litre; the local variable holds the result in targetUnit, whatever its
     * name says.
     */
    static double convertFromKmPerLiter(double value, @FuelConsumptionUnit int targetUnit) {
        double valueLiterPer1000Km;

        switch (targetUnit) {
            case FuelConsumptionUnit.LITER_PER_1000_KM:
                // Reciprocal: 20 km/l → 1000 / 20 = 50 l/1000 km. A zero value yields Infinity.
                valueLiterPer1000Km = (1000 / value);
                break;
            case FuelConsumptionUnit.LITER_PER_100_KM:
                valueLiterPer1000Km = (100 / value);
                break;
            case FuelConsumptionUnit.MILES_PER_GALLON_US:
                // km/l times litres per gallon gives km per gallon, and dividing by km per mile
                // gives mpg: 20 × 3.785411784 / 1.609344 ≈ 47.04 mpg US.
                valueLiterPer1000Km = (LITERS_PER_GALLON_US * value) / DistanceMeasurement.KILOMETERS_IN_MILE;
                break;
            case FuelConsumptionUnit.MILES_PER_GALLON_UK:
                valueLiterPer1000Km = (LITERS_PER_GALLON_UK * value) / DistanceMeasurement.KILOMETERS_IN_MILE;
                break;
            case FuelConsumptionUnit.KILOMETER_PER_LITER:
            default:
                valueLiterPer1000Km = value;
                break;
        }

        return valueLiterPer1000Km;
    }

    static double convertFromLiterPer100Km(double value, @FuelConsumptionUnit int targetUnit) {
        double valueLiterPer1000Km;

        switch (targetUnit) {
            case FuelConsumptionUnit.LITER_PER_1000_KM:
                valueLiterPer1000Km = (value * 10);
                break;
            case FuelConsumptionUnit.MILES_PER_GALLON_US:
                // Maps L/100 km straight to mpg: 5 l/100 km → 378.5411784 / (1.609344 × 5) ≈ 47.04
                // mpg US, matching the km/l example above.
                valueLiterPer1000Km = toggleMPG_LPer100Km(value, LITERS_PER_GALLON_US);
                break;
            case FuelConsumptionUnit.MILES_PER_GALLON_UK:
                valueLiterPer1000Km = toggleMPG_LPer100Km(value, LITERS_PER_GALLON_UK);
                break;
            case FuelConsumptionUnit.KILOMETER_PER_LITER:
                // Example: 5 l/100 km → 100 / 5 = 20 km/l.
                valueLiterPer1000Km = 100 / value;
                break;
            case FuelConsumptionUnit.LITER_PER_100_KM:
            default:
                valueLiterPer1000Km = value;
                break;
        }

        return valueLiterPer1000Km;
    }

    static double convertFromLiterPer1000Km(double value, @FuelConsumptionUnit int targetUnit) {
        double valueCorrectUnit;

        switch (targetUnit) {
            case FuelConsumptionUnit.LITER_PER_100_KM:
                valueCorrectUnit = (value / 10);
                break;
            case FuelConsumptionUnit.MILES_PER_GALLON_US:
                // The value is first scaled down to L/100 km, because toggleMPG_LPer100Km works on
                // that unit.
                valueCorrectUnit = toggleMPG_LPer100Km(value / 10, LITERS_PER_GALLON_US);
                break;
            case FuelConsumptionUnit.MILES_PER_GALLON_UK:
                valueCorrectUnit = toggleMPG_LPer100Km(value / 10, LITERS_PER_GALLON_UK);
                break;
            case FuelConsumptionUnit.KILOMETER_PER_LITER:
                // Example: 50 l/1000 km → 1000 / 50 = 20 km/l.
                valueCorrectUnit = 1000 / value;
                break;
            case FuelConsumptionUnit.LITER_PER_1000_KM:
            default:
                valueCorrectUnit = value;
                break;
        }

        return valueCorrectUnit;
    }

    static double convertFromMilesPerGallonUS(double value, @FuelConsumptionUnit int targetUnit) {
        double valueLiterPer1000Km;

        switch (targetUnit) {
            case FuelConsumptionUnit.LITER_PER_1000_KM:
                // The toggle yields L/100 km, and multiplying by 10 turns it into L/1000 km.
                valueLiterPer1000Km = 10 * toggleMPG_LPer100Km(value, LITERS_PER_GALLON_US);
                break;
            case FuelConsumptionUnit.MILES_PER_GALLON_UK:
                // A UK gallon holds more litres, so the same economy is a larger UK mpg figure: 30
                // mpg US × 4.54609 / 3.785411784 ≈ 36.03 mpg UK.
                valueLiterPer1000Km = (LITERS_PER_GALLON_UK * value) / LITERS_PER_GALLON_US;
                break;
            case FuelConsumptionUnit.LITER_PER_100_KM:
                valueLiterPer1000Km = toggleMPG_LPer100Km(value, LITERS_PER_GALLON_US);
                break;
            case FuelConsumptionUnit.KILOMETER_PER_LITER:
                // Miles per gallon × km per mile / litres per gallon = km per litre: 47.04 mpg US
                // gives about 20 km/l.
                valueLiterPer1000Km = (DistanceMeasurement.KILOMETERS_IN_MILE * value) / LITERS_PER_GALLON_US;
                break;
            case FuelConsumptionUnit.MILES_PER_GALLON_US:
            default:
                valueLiterPer1000Km = value;
                break;
        }

        return valueLiterPer1000Km;
    }

    static double convertFromMilesPerGallonUK(double value, @FuelConsumptionUnit int targetUnit) {
        double valueLiterPer1000Km;

        switch (targetUnit) {
            case FuelConsumptionUnit.LITER_PER_1000_KM:
                valueLiterPer1000Km = 10 * toggleMPG_LPer100Km(value, LITERS_PER_GALLON_UK);
                break;
            case FuelConsumptionUnit.MILES_PER_GALLON_US:
                // The inverse of the US-to-UK ratio: 36.03 mpg UK gives about 30 mpg US.
                valueLiterPer1000Km = (LITERS_PER_GALLON_US * value) / LITERS_PER_GALLON_UK;
                break;
            case FuelConsumptionUnit.LITER_PER_100_KM:
                valueLiterPer1000Km = toggleMPG_LPer100Km(value, LITERS_PER_GALLON_UK);
                break;
            case FuelConsumptionUnit.KILOMETER_PER_LITER:
                // Same formula as the US branch, but divided by the larger UK gallon.
                valueLiterPer1000Km = (DistanceMeasurement.KILOMETERS_IN_MILE * value) / LITERS_PER_GALLON_UK;
                break;
            case FuelConsumptionUnit.MILES_PER_GALLON_UK:
            default:
                valueLiterPer1000Km = value;
                break;
        }

        return valueLiterPer1000Km;
    }

    /**
     * The formula is its own inverse: x maps to 100·L / (KILOMETERS_IN_MILE·x), and applying it
     * twice returns x. So it converts mpg to L/100 km and L/100 km to mpg alike, given the
     * matching litres per gallon. A zero input gives Infinity.
     */
    static double toggleMPG_LPer100Km(double value, double litersPerGallonValue) {
        return (100 * litersPerGallonValue) / (DistanceMeasurement.KILOMETERS_IN_MILE * value);
    }
}
