/*
 * Declares a runtime-retained annotation holding two int constants for fine and coarse accuracy
 * levels.
 */
package de.ixmevex.locationkit;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Defines location accuracy levels.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Accuracy {
    int ACCURACY_LEVEL_FINE = 1;
    int ACCURACY_LEVEL_COARSE = 2;
}
