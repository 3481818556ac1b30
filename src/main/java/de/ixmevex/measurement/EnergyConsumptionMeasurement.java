/*
 * Holds an energy consumption or efficiency figure and converts it through kWh per 1000 km as a
 * common base. convertToKWHPer1000Km normalises the stored value and convertFromKWHPer1000Km
 * expresses that base in the target unit. Energy-per-distance units scale the base, while
 * distance-per-energy units (km or mi per kWh) are reciprocals of it. A request for the stored
 * unit skips the round trip.
 */
package de.ixmevex.measurement;

import android.support.annotation.Nullable;

import org.json.JSONObject;

public class EnergyConsumptionMeasurement extends Measurement {
    private static final long serialVersionUID = 6230111022683577939L;

    @Nullable
    public static EnergyConsumptionMeasurement deserialize(@Nullable JSONObject serialized) {
        return deserialize(EnergyConsumptionMeasurement.class, serialized);
    }

    public EnergyConsumptionMeasurement(double value, @EnergyConsumptionUnit int unit) {
        super(value, unit);
    }

    @Override
    public double getValue(@EnergyConsumptionUnit int targetUnit) {
        double value;

        // Returning the stored value directly keeps same-unit requests exact, with no rounding
        // from two conversions.
        if (targetUnit == getUnit()) {
            value = getValue();
        } else {
            double valueKwh1000km = convertToKWHPer1000Km(getValue(), getUnit());
            value = convertFromKWHPer1000Km(valueKwh1000km, targetUnit);
        }

        return value;
    }

    static double convertToKWHPer1000Km(double value, int fromUnit) {
        double valueKwh1000km;

        switch (fromUnit) {
            case EnergyConsumptionUnit.KWH_PER_100KM:
                // 15 kWh/100 km × 10 = 150 kWh/1000 km.
                valueKwh1000km = value * 10;
                break;
            case EnergyConsumptionUnit.KWH_PER_100MI:
                valueKwh1000km = 10 * value / DistanceMeasurement.KILOMETERS_IN_MILE;
                break;
            case EnergyConsumptionUnit.MI_PER_KWH:
                // Efficiency units are inverted: 5 mi/kWh → 1000 / (1.609344 × 5) ≈ 124.27
                // kWh/1000 km. A zero value gives Infinity under double division rather than an
                // exception.
                valueKwh1000km = 1000 / (DistanceMeasurement.KILOMETERS_IN_MILE * value);
                break;
            case EnergyConsumptionUnit.KM_PER_KWH:
                // Example: 4 km/kWh → 1000 / 4 = 250 kWh/1000 km.
                valueKwh1000km = 1000 / value;
                break;
            case EnergyConsumptionUnit.KWH_PER_MI:
                // Example: 0.3 kWh/mi × 1000 / 1.609344 ≈ 186.41 kWh/1000 km.
                valueKwh1000km = value * 1000 / DistanceMeasurement.KILOMETERS_IN_MILE;
                break;
            case EnergyConsumptionUnit.KWH_PER_1000KM:
            // KWH_PER_1000KM, or any unrecognized source code, is taken as already in the base
            // unit.
            default:
                valueKwh1000km = value;
                break;
        }

        return valueKwh1000km;
    }

    static double convertFromKWHPer1000Km(double valuePer1000km, @EnergyConsumptionUnit int targetUnit) {
        double value;

        switch (targetUnit) {
            case EnergyConsumptionUnit.KWH_PER_100KM:
                value = valuePer1000km / 10 ;
                break;
            case EnergyConsumptionUnit.KWH_PER_100MI:
                // A mile is longer than a kilometre, so more energy per 100 mi: 100 kWh/1000 km →
                // 1.609344 × 100 / 10 ≈ 16.09 kWh/100 mi.
                value = DistanceMeasurement.KILOMETERS_IN_MILE * valuePer1000km / 10 ;
                break;
            case EnergyConsumptionUnit.MI_PER_KWH:
                value = 1000 / (DistanceMeasurement.KILOMETERS_IN_MILE * valuePer1000km);
                break;
            case EnergyConsumptionUnit.KM_PER_KWH:
                // The reciprocal again: 250 kWh/1000 km → 4 km/kWh; a zero base gives Infinity.
                value = 1000 / valuePer1000km;
                break;
            case EnergyConsumptionUnit.KWH_PER_MI:
                value = DistanceMeasurement.KILOMETERS_IN_MILE * valuePer1000km / 1000;
                break;
            case EnergyConsumptionUnit.KWH_PER_1000KM:
            default:
                value = valuePer1000km;
                break;
        }

        return value;
    }
}
