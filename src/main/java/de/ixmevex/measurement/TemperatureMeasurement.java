/*
 * Holds a temperature in decikelvin, kelvin, Celsius or Fahrenheit and converts it on request.
 * getValue picks a converter by the stored unit, and each converter switches on the target unit.
 * Decikelvin values are divided by ten and handed to convertFromKelvin, while the Celsius and
 * Fahrenheit converters compute each target directly, using the two Fahrenheit helpers for the
 * scale-and-offset step. Kelvin, and any unknown stored unit, goes to convertFromKelvin.
 */
package de.ixmevex.measurement;

import android.support.annotation.Nullable;

import org.json.JSONObject;

public class TemperatureMeasurement extends Measurement {
    private static final long serialVersionUID = 4490109388471091240L;

    /**
     * A decikelvin is a tenth of a kelvin, so 2931.5 dK is 293.15 K.
     */
    protected static final double DECI_FACTOR = 10d;
    protected static final double KELVIN_OFFSET = 273.15;
    private static final double FARENHEIT_OFFSET = 32d;
    /**
     * Evaluates to 1.8, the size of a Celsius degree in Fahrenheit degrees.
     */
    private static final double FARENHEIT_FACTOR = 9d / 5d;

    @Nullable
    public static TemperatureMeasurement deserialize(@Nullable JSONObject serializable) {
        return deserialize(TemperatureMeasurement.class, serializable);
    }

    public TemperatureMeasurement(double value, @TemperatureUnit int unit) {
        super(value, unit);
    }

    @Override
    public double getValue(@TemperatureUnit int targetUnit) {
        double valueKelvin;
        switch (getUnit()) {
            case TemperatureUnit.DECI_KELVIN:
                valueKelvin = convertFromDeciKelvin(getValue(), targetUnit);
                break;
            case TemperatureUnit.CELSIUS:
                valueKelvin = convertFromCelsius(getValue(), targetUnit);
                break;
            case TemperatureUnit.FARENHEIT:
                valueKelvin = convertFromFarenheit(getValue(), targetUnit);
                break;
            // There is no KELVIN case, so KELVIN and any unrecognized stored code both land here.
            default:
                valueKelvin = convertFromKelvin(getValue(), targetUnit);
                break;
        }
        return valueKelvin;
    }

    protected static double convertCelsiusToFarenheit(double celsiusValue) {
        // Scale first, then shift, because the two scales have different zero points: 20 °C × 1.8
        // + 32 = 68 °F.
        return (celsiusValue * FARENHEIT_FACTOR) + FARENHEIT_OFFSET;
    }

    protected static double convertFarenheitToCelsius(double farenheitValue) {
        // Reverse order: remove the offset before dividing, so 68 °F → 36 / 1.8 = 20 °C.
        return (farenheitValue - FARENHEIT_OFFSET) / FARENHEIT_FACTOR;
    }

    static double convertFromKelvin(double value, @TemperatureUnit int targetUnit) {
        double valueUnit;
        switch (targetUnit) {
            case TemperatureUnit.DECI_KELVIN:
                valueUnit = value * DECI_FACTOR;
                break;
            case TemperatureUnit.CELSIUS:
                valueUnit = value - KELVIN_OFFSET;
                break;
            case TemperatureUnit.FARENHEIT:
                // Kelvin to Fahrenheit goes through Celsius: 293.15 K → 20 °C → 68 °F.
                valueUnit = convertCelsiusToFarenheit(value - KELVIN_OFFSET);
                break;
            case TemperatureUnit.KELVIN:
            default:
                // KELVIN, or any unrecognized target code, returns the value unchanged.
                valueUnit = value;
                break;
        }
        return valueUnit;
    }

    static double convertFromDeciKelvin(double value, @TemperatureUnit int targetUnit) {
        double valueUnit;
        switch (targetUnit) {
            case TemperatureUnit.DECI_KELVIN:
                valueUnit = value;
                break;
            // Every other target, including unknown codes, first drops to kelvin (2931.5 → 293.15)
            // and then reuses convertFromKelvin. So an unknown target yields kelvin here, not the
            // input unchanged.
            default:
                valueUnit = value / DECI_FACTOR;
                valueUnit = convertFromKelvin(valueUnit, targetUnit);
                break;
        }
        return valueUnit;
    }

    static double convertFromCelsius(double value, @TemperatureUnit int targetUnit) {
        double valueUnit;
        switch (targetUnit) {
            case TemperatureUnit.DECI_KELVIN:
                // Shift to kelvin before scaling by ten: 20 °C → 293.15 K → 2931.5 dK.
                valueUnit = (value + KELVIN_OFFSET) * DECI_FACTOR;
                break;
            case TemperatureUnit.KELVIN:
                valueUnit = value + KELVIN_OFFSET;
                break;
            case TemperatureUnit.FARENHEIT:
                valueUnit = convertCelsiusToFarenheit(value);
                break;
            case TemperatureUnit.CELSIUS:
            default:
                valueUnit = value;
                break;
        }
        return valueUnit;
    }

    static double convertFromFarenheit(double value, @TemperatureUnit int targetUnit) {
        double valueUnit;
        switch (targetUnit) {
            case TemperatureUnit.DECI_KELVIN:
                // Fahrenheit goes to Celsius first, then to kelvin, then is scaled: 68 °F → 20 °C
                // → 293.15 K → 2931.5 dK.
                valueUnit = (convertFarenheitToCelsius(value) + KELVIN_OFFSET) * DECI_FACTOR;
                break;
            case TemperatureUnit.KELVIN:
                valueUnit = convertFarenheitToCelsius(value) + KELVIN_OFFSET;
                break;
            case TemperatureUnit.CELSIUS:
                valueUnit = convertFarenheitToCelsius(value);
                break;
            case TemperatureUnit.FARENHEIT:
            default:
                valueUnit = value;
                break;
        }
        return valueUnit;
    }
}
