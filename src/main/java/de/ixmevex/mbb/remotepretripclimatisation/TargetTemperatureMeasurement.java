/*
 * A temperature measurement whose getValue converts between deci-kelvin, kelvin, Celsius and
 * Fahrenheit using its own formulas. getValue chooses a converter by the stored unit, and each
 * converter chooses a formula by the target unit. Deci-kelvin here means tenths of a degree
 * counted from 273 degrees below zero Celsius, using this class's own offset constant rather than
 * KELVIN_OFFSET.
 */
package de.ixmevex.mbb.remotepretripclimatisation;

import android.support.annotation.Nullable;

import de.ixmevex.measurement.Measurement;
import de.ixmevex.measurement.TemperatureMeasurement;
import de.ixmevex.measurement.TemperatureUnit;

import org.json.JSONObject;

// Unit values: 0 = deci-kelvin, 1 = kelvin, 2 = degrees Celsius, 3 = degrees Fahrenheit
public class TargetTemperatureMeasurement extends TemperatureMeasurement {
    private static final long serialVersionUID = 6668517648774037095L;
    /**
     * Deci-kelvin constants; with these, one Fahrenheit degree equals five deci-kelvin, and 2730
     * deci-kelvin corresponds to 28 °F.
     */
    private static final double CELCIUS_DECI_KELVIN_OFFSET = 273;
    private static final double FAHRENHEIT_DECI_KELVIN_FACTOR = 5.0;
    private static final double FAHRENHEIT_DECI_KELVIN_ADJUSTMENT = 28.0;
    private static final double FAHRENHEIT_DECI_KELVIN_OFFSET = 2730.0;

    public TargetTemperatureMeasurement(double value, @TemperatureUnit int unit) {
        super(value, unit);
    }

    @Nullable
    public static TargetTemperatureMeasurement deserialize(@Nullable JSONObject serializable) {
        return Measurement.deserialize(TargetTemperatureMeasurement.class, serializable);
    }

    /**
     * Example: 21 °C to deci-kelvin is (21 + 273) * 10 = 2940. A Celsius target, or any unit not
     * listed, returns the value unchanged.
     */
    static double convertFromCelsius(double value, @TemperatureUnit int targetUnit) {
        double convertedValue;
        switch (targetUnit) {
            case TemperatureUnit.KELVIN:
                convertedValue = value + KELVIN_OFFSET;
                break;
            case TemperatureUnit.FARENHEIT:
                convertedValue = convertCelsiusToFarenheit(value);
                break;
            case TemperatureUnit.DECI_KELVIN:
                convertedValue = (value + CELCIUS_DECI_KELVIN_OFFSET) * 10.0;
                break;
            default:
                convertedValue = value;
                break;

        }
        return convertedValue;
    }

    /**
     * Inverse of the Celsius path: 2940 gives 2940 / 10 - 273 = 21 °C, and to Fahrenheit (2940 -
     * 2730) / 5 + 28 = 70. The default branch handles kelvin and any other target by scaling the
     * value by KELVIN_OFFSET / 2730.
     */
    static double convertFromDeciKelvin(double value, @TemperatureUnit int targetUnit) {
        double convertedValue;
        switch (targetUnit) {
            case TemperatureUnit.CELSIUS:
                convertedValue = (value / 10.0) - CELCIUS_DECI_KELVIN_OFFSET;
                break;
            case TemperatureUnit.FARENHEIT:
                convertedValue = ((value - FAHRENHEIT_DECI_KELVIN_OFFSET) / FAHRENHEIT_DECI_KELVIN_FACTOR) + FAHRENHEIT_DECI_KELVIN_ADJUSTMENT;
                break;
            case TemperatureUnit.DECI_KELVIN:
                convertedValue = value;
                break;
            default:
                convertedValue = (((value / 10.0 / CELCIUS_DECI_KELVIN_OFFSET) * KELVIN_OFFSET));
                break;
        }
        return convertedValue;
    }

    static double convertFromFarenheit(double value, @TemperatureUnit int targetUnit) {
        double convertedValue;
        switch (targetUnit) {
            case TemperatureUnit.KELVIN:
                convertedValue = KELVIN_OFFSET + convertFarenheitToCelsius(value);
                break;
            case TemperatureUnit.CELSIUS:
                convertedValue = convertFarenheitToCelsius(value);
                break;
            case TemperatureUnit.DECI_KELVIN:
                // Mirrors the deci-kelvin-to-Fahrenheit formula: 70 °F gives (70 - 28) * 5 + 2730
                // = 2940.
                convertedValue = (value - FAHRENHEIT_DECI_KELVIN_ADJUSTMENT) * FAHRENHEIT_DECI_KELVIN_FACTOR + FAHRENHEIT_DECI_KELVIN_OFFSET;
                break;
            default:
                convertedValue = value;
                break;
        }
        return convertedValue;
    }

    static double convertFromKelvin(double value, @TemperatureUnit int targetUnit) {
        double convertedValue;
        switch (targetUnit) {
            case TemperatureUnit.CELSIUS:
                convertedValue = value - KELVIN_OFFSET;
                break;
            case TemperatureUnit.FARENHEIT:
                convertedValue = convertCelsiusToFarenheit(value  - KELVIN_OFFSET);
                break;
            case TemperatureUnit.DECI_KELVIN:
                // Scales by 2730 / KELVIN_OFFSET, the inverse of the default branch in
                // convertFromDeciKelvin, so a value converted there and back returns unchanged.
                convertedValue = (((10.0 * value) / KELVIN_OFFSET) * CELCIUS_DECI_KELVIN_OFFSET);
                break;
            default:
                convertedValue = value;
                break;
        }
        return convertedValue;
    }

    @Override
    public double getValue(@TemperatureUnit int targetUnit) {
        double convertedValue;
        // Deci-kelvin, Celsius and Fahrenheit have their own converters; the default branch covers
        // kelvin and any other stored unit value, which is therefore converted as if it were
        // kelvin.
        switch (getUnit()) {
            case TemperatureUnit.DECI_KELVIN:
                convertedValue = convertFromDeciKelvin(getValue(), targetUnit);
                break;
            case TemperatureUnit.CELSIUS:
                convertedValue = convertFromCelsius(getValue(), targetUnit);
                break;
            case TemperatureUnit.FARENHEIT:
                convertedValue = convertFromFarenheit(getValue(), targetUnit);
                break;
            default:
                convertedValue = convertFromKelvin(getValue(), targetUnit);
                break;
        }
        return convertedValue;
    }

}
