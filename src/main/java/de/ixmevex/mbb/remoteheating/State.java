/*
 * String constants for heating states, grouped in a runtime-retained annotation type that can also
 * mark String values holding one of them.
 */
package de.ixmevex.mbb.remoteheating;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface State {
    String HEATING = "heating";
    String HEATING_AUXILIARY = "heating_auxiliary";
    String COOLING = "cooling";
    String VENTILATION = "ventilation";
    String COMPLETED = "completed";
    String OFF = "off";
    String UNSUPPORTED = "unsupported";
    String ERROR = "error";
    String INVALID = "invalid";
}
