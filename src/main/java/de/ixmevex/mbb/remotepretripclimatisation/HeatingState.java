/*
 * Holds the string values a heating state can take, as constants on a runtime-retained annotation
 * type.
 */
package de.ixmevex.mbb.remotepretripclimatisation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface HeatingState {
    String OFF = "off";
    String ON = "on";
    String INVALID = "invalid";
    String UNSUPPORTED = "unsupported";
    String ERROR = "error";
}
