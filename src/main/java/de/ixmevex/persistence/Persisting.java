/*
 * Contract for archivable objects: which fields to serialise and an optional custom deserializer.
 */
package de.ixmevex.persistence;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface Persisting {
    @NonNull
    String[] propertiesToPersist();

    @Nullable
    Deserializer<Persisting> getCustomDeserializer();
}
