/*
 * Holds a speed in km/h or mph and converts it by dividing or multiplying by the
 * kilometres-per-mile factor shared with DistanceMeasurement. Because default sits on the km/h
 * branch of the stored-unit switch, an unknown stored unit is read as km/h; an unknown target
 * returns the value unchanged.
 */
package de.ixmevex.measurement;

import android.support.annotation.Nullable;

import org.json.JSONObject;

public class SpeedMeasurement extends Measurement {
    private static final long serialVersionUID = -1068671342328139965L;

    @Nullable
    public static SpeedMeasurement deserialize(@Nullable JSONObject serializable) {
        return deserialize(SpeedMeasurement.class, serializable);
    }

    public SpeedMeasurement(double value, @SpeedUnit int unit) {
        super(value, unit);
    }

    @Override
    public double getValue(@SpeedUnit int targetUnit) {
        double value;

        switch (getUnit()) {
            case SpeedUnit.KM_PER_H:
            default:
                switch (targetUnit) {
                    case SpeedUnit.MI_PER_H:
                        // Example: 100 km/h / 1.609344 ≈ 62.14 mph.
                        value = getValue() / DistanceMeasurement.KILOMETERS_IN_MILE;
                        break;
                    case SpeedUnit.KM_PER_H:
                    default:
                        value = getValue();
                        break;
                }
                break;
            case SpeedUnit.MI_PER_H:
                switch (targetUnit) {
                    case SpeedUnit.KM_PER_H:
                        // Example: 60 mph × 1.609344 ≈ 96.56 km/h.
                        value = getValue() * DistanceMeasurement.KILOMETERS_IN_MILE;
                        break;
                    case SpeedUnit.MI_PER_H:
                    default:
                        value = getValue();
                        break;
                }
                break;
        }

        return value;
    }
}
