/*
 * Stores objects by name in a HashMap for later lookup; putting a name twice replaces the earlier
 * object, and a name never put reads back as null.
 */
package de.ixmevex.quartettappkit.fragment.lifecycle;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RetainingBundle {
    @NonNull
    private final Map<String, Object> retainedFields = new HashMap<>();

    public void putObject(@NonNull final String name, @NonNull final Object objectToRetain) {
        retainedFields.put(name, objectToRetain);
    }

    @Nullable
    public Object getObject(@NonNull final String name) {
        return retainedFields.get(name);
    }

    @NonNull
    public Set<String> getRetainedObjectNames() {
        // Returns the map's live key view rather than a copy, so removing a name here also drops
        // its object.
        return retainedFields.keySet();
    }
}
