/*
 * Integer status codes for heating actions; the push listener uses UNKNOWN when a failure carries
 * no error code.
 */
package de.ixmevex.mbb.remoteheating;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface StatusCode {
    int NORMAL = 0;
    int FAILED_IGNITION_ON = 5;
    int FAILED_CONTROL_DEVICE_ERROR = 9;
    int FAILED_BATTERY_LEVEL_LOW = 10;
    int FAILED_FUEL_LEVEL_LOW = 13;
    int UNKNOWN = 999;
}
