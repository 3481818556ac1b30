/*
 * Integer codes for temperature units; DECI_KELVIN counts tenths of a kelvin, so 2931.5 means
 * 293.15 K.
 */
package de.ixmevex.measurement;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TemperatureUnit {
    int DECI_KELVIN = 0;
    int KELVIN = 1;
    int CELSIUS = 2;
    int FARENHEIT = 3;
}
