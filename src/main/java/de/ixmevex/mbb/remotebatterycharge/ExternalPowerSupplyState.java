/*
 * String constants naming the states an external power supply can report, retained at runtime so
 * the annotation is visible to reflection.
 */
package de.ixmevex.mbb.remotebatterycharge;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Values defined for an external charging station.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ExternalPowerSupplyState {
    String STATION_CONNECTED = "stationConnected";
    String AVAILABLE = "available";
    String UNUAVAILABLE = "unavailable";
    String INVALID = "invalid";
    String UNSUPPORTED = "unsupported";
}
