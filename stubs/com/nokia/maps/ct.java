// Stands in for the internals of the HERE map SDK (com.nokia.maps), which is not served: a plain stand-in for
// the map engine, which keeps the last position it is given and computes nothing.
package com.nokia.maps;

public class ct {
    private static ct instance;
    private static m accessor;

    private String provider;
    private double latitude;
    private double longitude;
    private boolean hasAltitude;

    /** The engine. */
    public static synchronized ct a() {
        if (instance == null) {
            instance = new ct();
        }
        return instance;
    }

    /** Registers the accessor through which engine handles are read. */
    public static void a(m handleAccessor) {
        accessor = handleAccessor;
    }

    /** Sets the position the engine reports. */
    public void a(String provider, double latitude, double longitude, boolean hasAltitude) {
        this.provider = provider;
        this.latitude = latitude;
        this.longitude = longitude;
        this.hasAltitude = hasAltitude;
    }
}
