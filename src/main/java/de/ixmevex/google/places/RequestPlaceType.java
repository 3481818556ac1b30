package de.ixmevex.google.places;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/*
 * Marks a place type string used to restrict text search requests.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface RequestPlaceType {
}
