package de.ixmevex.mbb.remotebatterycharge;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Values defined for the locked state of the plug on the vehicle.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface LockState {
    /**
     * Server string values for the plug lock.
     */
    String LOCKED = "locked";
    String UNLOCKED = "unlocked";
    String INVALID = "invalid";
    String UNSUPPORTED = "unsupported";
}
