/*
 * String constants naming LED colors; LEDStatus tags its color field with this annotation but
 * stores whatever string the JSON holds.
 */
package de.ixmevex.mbb.remotebatterycharge;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Values defined to represent the LED color.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface LEDColor {
    String GREEN = "green";
    String RED = "red";
    String YELLOW = "yellow";
    String NONE = "none";
    String INVALID = "invalid";
    String UNSUPPORTED = "unsupported";
}
