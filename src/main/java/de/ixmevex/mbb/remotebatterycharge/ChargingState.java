package de.ixmevex.mbb.remotebatterycharge;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The {@code ChargingState} annotation defines the possible values for a charge state.
 *
 * @see ChargingStatus#getChargingState()
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ChargingState {
    /**
     * A value indicating that the charge state of the car is charging.
     */
    String CHARGING = "charging";

    /**
     * A value indicating that the charge state of the car is off.
     */
    String OFF = "off";

    /**
     * A value indicating that the charge state of the car is conservation charging.
     */
    String CONSERVATION_CHARGING = "conservationCharging";

    /**
     * A value indicating that the charge state of the car is completed.
     */
    String COMPLETED = "completed";

    /**
     * A value indicating that the charge state of the car is unknown due to any error.
     */
    String ERROR = "error";

    /**
     * A value indicating that the charge state is invalid.
     */
    String INVALID = "invalid";

    /**
     * A value indicating that the charge state is unsupported.
     */
    String UNSUPPORTED = "unsupported";
}
