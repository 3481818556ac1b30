/*
 * String constants naming LED states; LEDStatus tags its state field with this annotation and
 * stores the received string unchanged.
 */
package de.ixmevex.mbb.remotebatterycharge;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Values defined to represent the LED state.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface LEDState {
    String OFF = "off";
    String ON = "permanentOn";
    String BLINK = "blink";
    String FLASH = "flash";
    String PULSE = "pulse";
    String INVALID = "invalid";
    String UNSUPPORTED = "unsupported";
}
