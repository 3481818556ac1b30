package de.ixmevex.mbb.remotebatterycharge;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The {@code ChargeErrorCode} annotation defines the possible values for a charge error code.
 *
 * @see ChargingStatus#getErrorCode()
 * @see ChargingState#ERROR
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ChargeErrorCode {
    /**
     * A value indicating that no specific error occurred.
     */
    int NO_ERROR = 0;

    /**
     * A value indicating that unknown errors occurred.
     */
    int FAILED_UNKNOWN = 1;

    /**
     * A value indicating that a timeout occurred.
     */
    int FAILED_TIMEOUT = 2;

    /**
     * A value indicating that a rejection occurred.
     */
    int FAILED_REJECTED = 3;

    /**
     * A value indicating that a synchronization error occurred.
     */
    int FAILED_SYNC_ERROR = 4;

    /**
     * A value indicating error state of kl_15.
     */
    int FAILED_CLAMP_15 = 5;

    /**
     * A value indicating an autolock error of plug.
     */
    int FAILED_PLUG_AUTOLOCK = 6;

    /**
     * A value indicating an error of external power supply.
     */
    int FAILED_EXTERNAL_POWER = 7;

    /**
     * A value indicating an error of control device.
     */
    int FAILED_CONTROL_DEVICE = 8;

    /**
     * A value indicating an error with a not parked in parking position.
     */
    int FAILED_NOT_IN_PARKING_POSITION = 9;

    /**
     * A value indicating a conservation charging error.
     */
    int FAILED_CONSERVATION_CHARGING = 10;

    /**
     * A value indicating that the plug is not connected.
     */
    int FAILED_PLUG_NOT_CONNECTED = 11;

    /**
     * A value indicating a low temperature of the main battery.
     */
    int FAILED_BATTERY_TEMPERATURE_TOO_LOW = 12;

    /**
     * A value indicating a timeout of low battery temperature.
     */
    int FAILED_BATTERY_TEMPERATURE_TOO_LOW_AWC = 13;

    /**
     * A value indicating a control error.
     */
    int FAILED_GENERAL_CONTROL_AWC = 14;

    /**
     * A value indicating an internal error of charging automatic wireless.
     */
    int FAILED_CHARGING_INTERNAL_AWC = 15;

    /**
     * A value indicating an external error in charging automatic wireless.
     */
    int FAILED_CHARGING_EXTERNAL_AWC = 16;

    /**
     * A value indicating a detected metal object during charging automatic wireless.
     */
    int FAILED_METAL_OBJECT_DETECTED_AWC = 17;

    /**
     * A value indicating an external powerbreak while charging automatic wireless.
     */
    int FAILED_EXT_POWER_AWC = 18;

    /**
     * A value indicating that the vehicle is not in a parking position for charging automatic wireless.
     */
    int FAILED_NO_PARKING_POS_AWC = 19;

    /**
     * A value indicating an failure or an unknown charge error.
     */
    int UNKNOWN = 999;
}
