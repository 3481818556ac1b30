package de.evrirel.onetouch.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Random;

/**
 * Mapping between value ranges, rounding and random numbers.
 */
public final class MathUtil {

    private static final Random RANDOM = new Random();

    private MathUtil() {
    }

    /**
     * Maps the value linearly from the range [inMin, inMax] to [outMin, outMax]; values outside the
     * input range map outside the output range.
     */
    public static double mapValueRange(double value, double inMin, double inMax, double outMin, double outMax) {
        // If inMin equals inMax, this divides by zero and gives infinity or NaN.
        return outMin + (value - inMin) * (outMax - outMin) / (inMax - inMin);
    }

    /**
     * Rounds the value to the nearest multiple of the step, e.g. 21.3 with step 0.5 gives 21.5.
     */
    public static double roundValueStepped(double value, double step) {
        // Ties round toward positive infinity: -0.75 with step 0.5 gives -0.5.
        return Math.round(value / step) * step;
    }

    /**
     * Rounds the value half up to the given number of decimal places.
     */
    public static double roundValueWithPrecision(double value, int precision) {
        // Rounding the Double.toString text turns 2.675 into 2.68; its exact binary value would
        // give 2.67.
        return new BigDecimal(Double.toString(value)).setScale(precision, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * @return a random number between min and max, both included
     */
    public static int randomInt(int min, int max) {
        // A max below min makes nextInt throw IllegalArgumentException.
        return min + RANDOM.nextInt(max - min + 1);
    }
}
