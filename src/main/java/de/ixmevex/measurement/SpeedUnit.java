/*
 * Integer codes for speed units; SpeedMeasurement reads unrecognized stored codes as km/h.
 */
package de.ixmevex.measurement;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SpeedUnit {
    int KM_PER_H = 0;
    int MI_PER_H = 1;
}
