package de.ixmevex.mbb.remotebatterycharge;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Values defined for an evaluation of the energy flow.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface EnergyFlow {
    /**
     * Raw string values as reported; "invalid" and "unsupported" are kept as separate states.
     */
    String ON = "on";
    String OFF = "off";
    String INVALID = "invalid";
    String UNSUPPORTED = "unsupported";
}
