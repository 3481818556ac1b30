/*
 * Wraps one nullable string so it can be stored through the Persisting interface:
 * propertiesToPersist exposes the string as the only property, and the custom deserializer
 * rebuilds an instance from its string representation.
 */
package de.evrirel.onetouch.navigation.here;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.persistence.Deserializer;
import de.ixmevex.persistence.Persisting;

public class PersistingString implements Persisting
{
    @Nullable
    private final String string;

    public PersistingString()
    {
        string = null;
    }

    PersistingString(@Nullable String string)
    {
        this.string = string;
    }

    @Nullable
    @Override
    public Deserializer<Persisting> getCustomDeserializer()
    {
        // Ignores the requested class and puts the whole representation, null included, into a new
        // instance.
        return new Deserializer<Persisting>()
        {
            @NonNull
            @Override
            public Persisting objectFromStringRepresentation(@Nullable String string, @NonNull Class<? extends Persisting> aClass)
            {
                return new PersistingString(string);
            }
        };
    }

    @Nullable
    public String getString()
    {
        return string;
    }

    @NonNull
    @Override
    public String[] propertiesToPersist()
    {
        // A one-element array that holds null when the instance was built with no string.
        return new String[]{string};
    }
}
