/*
 * String constants for heater modes, used as the annotation on String fields and parameters
 * holding a mode.
 */
package de.ixmevex.mbb.remoteheating;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface HeaterMode {

    String COMFORT = "comfort";
    String ECONOMY = "economy";
    String NORMAL = "normal";
    String INVALID = "invalid";
    String UNSUPPORTED = "unsupported";
}
