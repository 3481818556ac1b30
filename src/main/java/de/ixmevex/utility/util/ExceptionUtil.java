/*
 * Guards that fail fast on a null object or a non-positive value, passing on the caller's message,
 * which may be null.
 */
package de.ixmevex.utility.util;

import android.support.annotation.Nullable;

/**
 * This class contains argument checks that throw an {@link IllegalArgumentException}.
 */
public class ExceptionUtil {

    public static void throwExceptionIfNull(@Nullable Object object, @Nullable String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Zero fails as well, so only values of 1 or more pass.
     */
    public static void throwExceptionIfZeroOrLess(long value, @Nullable String message) {
        if (value <= 0) {
            throw new IllegalArgumentException(message);
        }
    }
}
