/*
 * Holds a pressure in kilopascal, bar or psi and converts it with nested switches: the outer one
 * on the stored unit, the inner one on the target unit, giving a direct formula for each of the
 * six cross-unit pairs. An unknown stored unit is treated as kilopascal, and an unknown target
 * returns the value unchanged. One bar is taken as 100 kPa and as PSI_IN_BAR psi.
 */
package de.ixmevex.measurement;

import android.support.annotation.Nullable;

import org.json.JSONObject;

public class PressureMeasurement extends Measurement {
    private static final long serialVersionUID = 3848999381225125045L;

    /**
     * Number of psi in one bar, used to multiply into psi or divide out of it.
     */
    private static final double PSI_IN_BAR = 14.503773801;

    @Nullable
    public static PressureMeasurement deserialize(@Nullable JSONObject serialized) {
        return deserialize(PressureMeasurement.class, serialized);
    }

    public PressureMeasurement(double value, @PressureUnit int unit) {
        super(value, unit);
    }

    @Override
    public double getValue(@PressureUnit int targetUnit) {
        double pressure;

        switch (getUnit()) {
            case PressureUnit.BAR:
                switch (targetUnit) {
                    case PressureUnit.KILOPASCAL:
                        pressure = getValue() * 100;
                        break;
                    case PressureUnit.PSI:
                        pressure = getValue() * PSI_IN_BAR;
                        break;
                    case PressureUnit.BAR:
                    default:
                        pressure = getValue();
                        break;
                }
                break;
            case PressureUnit.PSI:
                switch (targetUnit) {
                    case PressureUnit.KILOPASCAL:
                        // psi → bar → kPa: 29 psi × 100 / 14.503773801 ≈ 199.95 kPa.
                        pressure = getValue() * 100 / PSI_IN_BAR;
                        break;
                    case PressureUnit.BAR:
                        pressure = getValue() / PSI_IN_BAR;
                        break;
                    case PressureUnit.PSI:
                    default:
                        pressure = getValue();
                        break;
                }
                break;
            case PressureUnit.KILOPASCAL:
            // Any unrecognized stored unit code is read as kilopascal.
            default:
                switch (targetUnit) {
                    case PressureUnit.BAR:
                        pressure = getValue() / 100;
                        break;
                    case PressureUnit.PSI:
                        // kPa → bar → psi: 200 kPa × 14.503773801 / 100 ≈ 29.01 psi.
                        pressure = getValue() * PSI_IN_BAR / 100;
                        break;
                    case PressureUnit.KILOPASCAL:
                    default:
                        pressure = getValue();
                        break;
                }

                break;
        }

        return pressure;
    }
}
