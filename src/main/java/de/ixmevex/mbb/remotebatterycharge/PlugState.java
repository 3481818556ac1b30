package de.ixmevex.mbb.remotebatterycharge;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Values defined for the state of the plug on the vehicle.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface PlugState {
    /**
     * Server string values for the plug connection.
     */
    String CONNECTED = "connected";
    String DISCONNECTED = "disconnected";
    String INVALID = "invalid";
    String UNSUPPORTED = "unsupported";
}
