package com.here.automotive.sdk.mobile.internal.storage;

import android.support.v4.util.SimpleArrayMap;

import com.here.automotive.sdk.mobile.internal.model.Entity;
import com.here.automotive.sdk.mobile.internal.model.PersistableMarker;

import java.util.List;

/**
 * Allows obtaining tag data regardless of persistence mechanism (regular or encrypted storage) and with F being a marker
 * interface which allows using tags for places and routes.
 */
public interface EntityDao<T extends Entity, F extends PersistableMarker> {

    /**
     * Returns a map with all tag-related ID lists.
     *
     * @return map with all the tag-related ID lists.
     */
    SimpleArrayMap<F, List<Long>> getIdsByTagMap();

    /**
     * Gets the IDs associated with the given tag.
     *
     * @param tag the tag to retrieve the tag-related ID list for.
     * @return list of IDs (regarding routes or places as defined by F)
     */
    List<Long> getIdsFor(F tag);

    /**
     * gets all entities of type T.
     *
     * @return list of all entities of particular type.
     */
    List<T> getAll();
}
