/*
 * Integer codes for fuel units; FuelConsumptionMeasurement reads an unrecognized stored code as
 * code 0, litres per 1000 km.
 */
package de.ixmevex.measurement;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FuelConsumptionUnit {
    int LITER_PER_1000_KM = 0;
    int LITER_PER_100_KM = 1;
    int MILES_PER_GALLON_US = 2;
    int MILES_PER_GALLON_UK = 3;
    int KILOMETER_PER_LITER = 4;
}
