/*
 * Unchecked error raised when a persisted class has no public no-argument constructor.
 */
package de.ixmevex.persistence;

import android.support.annotation.Nullable;

public class DefaultConstructorNotFoundException extends RuntimeException {
    public DefaultConstructorNotFoundException(@Nullable String message) {
        super(message);
    }
}
