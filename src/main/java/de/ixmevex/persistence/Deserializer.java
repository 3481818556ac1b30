/*
 * Custom conversion from a stored string back to an object of the given persisting class.
 */
package de.ixmevex.persistence;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface Deserializer<T> {
    @Nullable
    T objectFromStringRepresentation(@Nullable String objectRepresentation, @NonNull Class<? extends Persisting> objectClass);
}
