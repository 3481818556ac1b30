package com.here.automotive.sdk.mobile.route;

/**
 * Each route segment has a specific routeType which represents the calculation mode. Default value is {@link RouteType#FASTEST}.
 * The default value is set when creating a segment using {@link RouteSegment.Builder}.
 */
public enum RouteType {
    /**
     * The int values are the stable codes matched by fromValue; keep them in step.
     */
    FASTEST(0), SHORTEST(1), BALANCED(2);

    private int value;

    private RouteType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    /**
     * Unknown codes throw instead of falling back to FASTEST.
     */
    public static RouteType fromValue(int value) {
        switch (value) {
            case 0: return FASTEST;
            case 1: return SHORTEST;
            case 2: return BALANCED;
            default: throw new IllegalArgumentException("Unknown route type value");
        }
    }
}
