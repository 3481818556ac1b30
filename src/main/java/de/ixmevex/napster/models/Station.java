package de.ixmevex.napster.models;

import android.support.annotation.Nullable;

/**
 * Immutable value object of id and name, as read from the provider's cursors and kept in the cache.
 */
public class Station {

    @Nullable
    private final String id;
    @Nullable
    private final String name;

    /**
     * Both values may be null, as a cursor column can be; nothing here checks them or fills in
     * defaults.
     */
    public Station(@Nullable String id, @Nullable String name) {
        this.id = id;
        this.name = name;
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public String getName() {
        return name;
    }

}
