/*
 * Stores a time value with its unit through the Measurement base class and converts it into any
 * TimeUnit via milliseconds. getValue(int) first scales the stored value to milliseconds with
 * convertToMilliseconds, then to the requested unit with convertFromMilliseconds, so each unit
 * needs just one factor per direction. A year counts as 31,449,600,000 ms (52 weeks of 7 days) and
 * a month as one twelfth of that.
 */
package de.ixmevex.measurement;

import android.support.annotation.Nullable;

import org.json.JSONObject;

public class TimeMeasurement extends Measurement {
    private static final long serialVersionUID = -737812823987450591L;

    public TimeMeasurement(double value, @TimeUnit int unit) {
        super(value, unit);
    }

    @Nullable
    public static TimeMeasurement deserialize(@Nullable JSONObject serializable) {
        // Passes this class so the base class helper builds a TimeMeasurement rather than another
        // subtype.
        return deserialize(TimeMeasurement.class, serializable);
    }

    /**
     * Multiplies by the milliseconds in one unit; any int outside the eight TimeUnit constants
     * falls to default and is returned unchanged, i.e. treated as milliseconds.
     */
    static double convertToMilliseconds(double value, @TimeUnit int unit) {
        double convertedValue;
        switch (unit) {
            case TimeUnit.MILLISECOND: {
                convertedValue = value;
                break;
            }
            case TimeUnit.SECOND: {
                convertedValue = value * 1_000d;
                break;
            }
            case TimeUnit.MINUTE: {
                convertedValue = value * 60_000d;
                break;
            }
            case TimeUnit.HOUR: {
                convertedValue = value * 3_600_000d;
                break;
            }
            case TimeUnit.DAY: {
                convertedValue = value * 86_400_000d;
                break;
            }
            case TimeUnit.WEEK: {
                convertedValue = value * 604_800_000d;
                break;
            }
            case TimeUnit.MONTH:
                // A twelfth of the 364-day year, so 1 month gives 2,620,800,000 ms and 12 months
                // give exactly one YEAR.
                convertedValue = 31_449_600_000d * value / 12d;
                break;
            case TimeUnit.YEAR:
                convertedValue = value * 31_449_600_000d;
                break;
            default:
                convertedValue = value;
        }
        return convertedValue;
    }

    /**
     * Inverse of convertToMilliseconds with the same factors, so converting there and back returns
     * the input up to floating-point rounding; unknown units again pass through.
     */
    static double convertFromMilliseconds(double milliseconds, @TimeUnit int unit) {
        double convertedValue;
        switch (unit) {
            case TimeUnit.MILLISECOND: {
                convertedValue = milliseconds;
                break;
            }
            case TimeUnit.SECOND: {
                convertedValue = milliseconds / 1_000d;
                break;
            }
            case TimeUnit.MINUTE: {
                convertedValue = milliseconds / 60_000d;
                break;
            }
            case TimeUnit.HOUR: {
                convertedValue = milliseconds / 3_600_000d;
                break;
            }
            case TimeUnit.DAY: {
                convertedValue = milliseconds / 86_400_000d;
                break;
            }
            case TimeUnit.WEEK: {
                convertedValue = milliseconds / 604_800_000d;
                break;
            }
            case TimeUnit.MONTH: {
                convertedValue = milliseconds / 31_449_600_000d * 12d;
                break;
            }
            case TimeUnit.YEAR: {
                convertedValue = milliseconds / 31_449_600_000d;
                break;
            }
            default: {
                convertedValue = milliseconds;
                break;
            }
        }
        return convertedValue;
    }

    /**
     * @param unit the unit in which to get the value, one of {@link TimeUnit}
     * @return the value in particular unit, which should be passed as parameter
     */
    @Override
    public double getValue(@TimeUnit int unit) {
        // Example: 90 stored as MINUTE asked for HOUR gives 90 × 60,000 = 5,400,000 ms, then
        // 5,400,000 / 3,600,000 = 1.5.
        return convertFromMilliseconds(convertToMilliseconds(getValue(), getUnit()), unit);
    }
}
