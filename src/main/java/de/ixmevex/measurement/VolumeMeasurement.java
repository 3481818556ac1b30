/*
 * Converts a stored volume into any VolumeUnit by normalizing to milliliters: getValue(int) calls
 * convertToMilliliter with the stored unit, then convertFromMilliliter with the requested one.
 * Metric units use powers of ten, cubic units map onto their litre equivalents, and the two kinds
 * of gallon use fixed milliliter factors.
 */
package de.ixmevex.measurement;

import android.support.annotation.Nullable;

import org.json.JSONObject;

/**
 * Holds a volume measurement with double precision and supports conversion into different volumeUnits
 */

public class VolumeMeasurement extends Measurement {
    private static final long serialVersionUID = 8239229832632935179L;

    /**
     * Milliliters in one gallon of each kind; both conversion methods use the same constant, so
     * gallons convert there and back consistently.
     */
    private static final double MILLILITERS_PER_GALLON_US = 3785.411784;
    private static final double MILLILITERS_PER_GALLON_UK = 4546.09D;

    /**
     * @param value the measurement value with units defined by the measurementUnit parameter
     * @param unit  the unit in which the value is defined
     */
    public VolumeMeasurement(double value, @VolumeUnit int unit) {
        super(value, unit);
    }

    @Nullable
    public static VolumeMeasurement deserialize(@Nullable JSONObject serialized) {
        // Passes this class so the base class helper builds a VolumeMeasurement.
        return deserialize(VolumeMeasurement.class, serialized);
    }

    /**
     * Multiplies by the milliliters in one unit, or divides for CUBIC_MILLIMETER because that unit
     * is smaller than a milliliter; an int matching no VolumeUnit constant is returned as is.
     */
    static double convertToMilliliter(double volume, @VolumeUnit int unit) {
        double milliliter;
        switch (unit) {
            case VolumeUnit.MILLILITER:
                milliliter = volume;
                break;
            case VolumeUnit.CUBIC_METER:
                milliliter = volume * 1_000_000d; /* 1.000.000 ml = 1 cubic meter */
                break;
            case VolumeUnit.HECTOLITER:
                milliliter = volume * 100_000d; /* 100.000 ml = 1 hectoliter */
                break;
            case VolumeUnit.CUBIC_DECIMETER:
            // A cubic decimeter equals a liter, so both constants share the factor 1,000.
            case VolumeUnit.LITER:
                milliliter = volume * 1_000d;
                break;
            case VolumeUnit.DECILITER:
                milliliter = volume * 100d;       /* 100 ml = 1 deciliter */
                break;
            case VolumeUnit.CENTILITER:
                milliliter = volume * 10d;          /* 10 ml = 1 centiliter */
                break;
            case VolumeUnit.CUBIC_MILLIMETER:
                milliliter = volume / 1_000d;       /* 1000 cubical millimeters = 1 milliliter */
                break;
            case VolumeUnit.CUBIC_CENTIMETER:
                // One cubic centimeter is one milliliter, so no scaling is applied.
                milliliter = volume;
                break;
            case VolumeUnit.GALLON_US:
                milliliter = volume * MILLILITERS_PER_GALLON_US;
                break;
            case VolumeUnit.GALLON_UK:
                milliliter = volume * MILLILITERS_PER_GALLON_UK;
                break;
            default:
                milliliter = volume;
                break;
        }
        return milliliter;
    }

    /**
     * Inverse of convertToMilliliter: it divides where that method multiplies and vice versa, e.g.
     * 1.5 ml asked for in CUBIC_MILLIMETER becomes 1,500.
     */
    static double convertFromMilliliter(double milliliter, @VolumeUnit int unit) {
        double volume;
        switch (unit) {
            case VolumeUnit.MILLILITER:
                volume = milliliter;
                break;
            case VolumeUnit.CUBIC_METER:
                volume = milliliter / 1_000_000d;
                break;
            case VolumeUnit.HECTOLITER:
                volume = milliliter / 100_000d;
                break;
            case VolumeUnit.CUBIC_DECIMETER:
            case VolumeUnit.LITER:
                volume = milliliter / 1000d;
                break;
            case VolumeUnit.DECILITER:
                volume = milliliter / 100d;
                break;
            case VolumeUnit.CENTILITER:
                volume = milliliter / 10d;
                break;
            case VolumeUnit.CUBIC_MILLIMETER:
                volume = milliliter * 1_000d;
                break;
            case VolumeUnit.CUBIC_CENTIMETER:
                volume = milliliter;
                break;
            case VolumeUnit.GALLON_US:
                volume = milliliter / MILLILITERS_PER_GALLON_US;
                break;
            case VolumeUnit.GALLON_UK:
                volume = milliliter / MILLILITERS_PER_GALLON_UK;
                break;
            default:
                volume = milliliter;
                break;
        }
        return volume;
    }

    /**
     * @param unit the unit in which to get the value, one of {@link VolumeUnit}
     * @return the value in particular unit, which should be passed as parameter
     */
    @Override
    public double getValue(@VolumeUnit int unit) {
        // Example: 2 GALLON_US asked for in LITER gives 2 × 3,785.411784 = 7,570.823568 ml, then /
        // 1,000 = 7.570823568 L.
        return convertFromMilliliter(convertToMilliliter(getValue(), getUnit()), unit);
    }
}
