package com.here.automotive.sdk.mobile.route;

/**
 * Origin of a {@link RouteSegment}.
 * <p/>
 * Each segment on a route has a specific createdBy which represents its origin.
 * <p/>
 * User created segments have {@link CreatedBy#USER}.
 * Auto created segments have {@link CreatedBy#AUTO}.
 */
public enum CreatedBy {
    /**
     * The int values are the stable codes read back by fromValue; changing them breaks round-trips
     * of stored segments.
     */
    USER(0), AUTO(1);

    private int value;

    private CreatedBy(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    /**
     * Unknown codes throw rather than default, so a bad stored value fails loudly.
     */
    public static CreatedBy fromValue(int value) {
        switch (value) {
            case 0: return USER;
            case 1: return AUTO;
            default: throw new IllegalArgumentException("Unknown source type value");
        }
    }
}
