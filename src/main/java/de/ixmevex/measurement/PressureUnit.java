/*
 * Integer codes for pressure units; PressureMeasurement reads unrecognized stored codes as
 * kilopascal.
 */
package de.ixmevex.measurement;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PressureUnit {
    int KILOPASCAL = 0;
    int BAR = 1;
    int PSI = 2;
}
