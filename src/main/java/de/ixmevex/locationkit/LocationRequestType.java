package de.ixmevex.locationkit;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * An annotation defining the accepted location request types. When a {@link LocationProvider} starts or stops a listener request, it can let
 * the background know if there are specific battery related constraints or not.
 * <p>
 * Note: There is no official clue about these {@link LocationRequestType}. It's up to the {@link LocationProvider} implementer to make sure
 * that these values are interpreted correctly.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface LocationRequestType {
    /**
     * Values start at 0 and follow each other, so they are plain indices with no bit meaning and
     * cannot be combined.
     */
    int HIGH_ACCURACY = 0;
    int LOW_POWER = 1;
    int NO_PREFERENCE = 2;
}
