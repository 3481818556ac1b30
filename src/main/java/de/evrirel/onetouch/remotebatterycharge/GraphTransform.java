package de.evrirel.onetouch.remotebatterycharge;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.util.MathUtil;

/**
 * This class provides coordinate transformations for a graph. A graph is a set of tuples (x, y).
 */
class GraphTransform {
    /**
     * STATIC gives constant full height. Every value other than STATIC falls back to the sine
     * curve.
     */
    enum TransformType {
        STATIC, SINUS
    }

    @NonNull
    private final TransformType transformType;

    GraphTransform(@NonNull final TransformType transformType) {
        this.transformType = transformType;
    }

    /**
     * @param x The input x value in range [0..1]
     * @param t The input time value
     * @return The resulting y value for an input x in range [0..1]
     */
    double getY(final double x, final double t) {
        // The negated form also rejects NaN.
        if (!(x >= .0 && x <= 1.))
            throw new IllegalArgumentException("The input value must be in range [0..1]!");

        switch (transformType) {
            case STATIC:
                return getYForStatic(x, t);
            default:
                return getYForSinus(x, t);
        }
    }

    private double getYForStatic(final double x, final double t) {
        return 1;
    }

    private double getYForSinus(final double x, final double t) {
        // Maps [0..1] onto [0..0.6 pi], so the curve rises to 1 at x of about 0.83 and falls back
        // to about 0.95 at x = 1.
        final double mappedX = MathUtil.mapValueRange(x, 0, 1, 0, 6 * Math.PI / 10);
        return Math.sin(mappedX);
    }
}
