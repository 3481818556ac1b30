/*
 * Integer codes for the units a DistanceMeasurement may store; the annotation marks int values
 * expected to hold one of them.
 */
package de.ixmevex.measurement;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface DistanceUnit {
    int KILOMETER = 0;
    int METER = 1;
    int MILE = 2;
    int YARD = 3;
}
