/*
 * A runtime-retained annotation whose string constants name climatisation states; it marks String
 * values such as the state field of RemotePretripClimatisationStatus.
 */
package de.ixmevex.mbb.remotepretripclimatisation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RemotePretripClimatisationState {
    String UNSUPPORTED = "unsupported";
    String COMPLETED = "completed";
    String INVALID = "invalid";
    String ERROR = "error";
    String OFF = "off";
    String COOLING = "cooling";
    String VENTILATION = "ventilation";
    String HEATING = "heating";
    String HEATING_AUXILIARY = "heatingAuxiliary";
}
