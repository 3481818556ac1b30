/*
 * Integer codes from FREE (0) to VERY_EXPENSIVE (4), kept at runtime and used to tag PlaceDetails
 * price levels.
 */
package de.ixmevex.google.places;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The list of known price levels.
 */
@SuppressWarnings({ "unused", "WeakerAccess" })
@Retention(RetentionPolicy.RUNTIME)
public @interface PriceLevel {
    int FREE = 0;
    int INEXPENSIVE = 1;
    int MODERATE = 2;
    int EXPENSIVE = 3;
    int VERY_EXPENSIVE = 4;
}
