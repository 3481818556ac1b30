/*
 * Orders entities to match a given list of primary keys. The constructor records each key's index
 * in the list, and compare subtracts the two entities' indexes, so lower indexes sort first.
 */
package com.here.automotive.sdk.mobile.internal.lists;

import android.support.v4.util.SimpleArrayMap;

import com.here.automotive.sdk.mobile.internal.model.Entity;

import java.util.Comparator;
import java.util.List;

final class CustomOrderComparator<T extends Entity> implements java.io.Serializable, Comparator {
    private SimpleArrayMap<Long, Integer> positions;

    @Override
    public final int compare(Object o1, Object o2) {
        final Entity entity1 = (Entity) o1;
        final Entity entity2 = (Entity) o2;
        final Integer entity1Position = positions.get(entity1.getPrimaryKey());
        final Integer entity2Position = positions.get(entity2.getPrimaryKey());

        // A key absent from the list falls back to position 0 and sorts with the first listed
        // entity. A key listed twice keeps its last index.
        final Integer entityPos1 = entity1Position == null ? 0 : entity1Position;
        final Integer entityPos2 = entity2Position == null ? 0 : entity2Position;

        // For keys [42, 7], comparing entity 7 with entity 42 gives 1 - 0 = 1, which puts 42
        // first. Indexes are never negative, so the difference stays within int range.
        return entityPos1 - entityPos2;
    }

    CustomOrderComparator(List<Long> entityPositions) {
        positions = new SimpleArrayMap<>(entityPositions.size());

        for (int i = 0; i < entityPositions.size(); i++) {
            positions.put(entityPositions.get(i), i);
        }
    }
}
