/*
 * Supplies the comparators used to sort places and routes. forPlaces maps a SortMethod to a name,
 * frequency or last-used comparator, each relying on SortComparator to set its direction.
 * forRoutes maps no method.
 */
package com.here.automotive.sdk.mobile.internal.lists;

import com.here.automotive.sdk.mobile.common.SortMethod;
import com.here.automotive.sdk.mobile.internal.model.PlaceEntity;
import com.here.automotive.sdk.mobile.internal.model.RouteEntity;
import com.here.automotive.sdk.mobile.place.PlaceTag;

final class SortComparators {
    private final static SortComparator<PlaceEntity> nameAscending = new NameComparator(SortComparator.Order.ASCENDING);
    private final static SortComparator<PlaceEntity> nameDescending = new NameComparator(SortComparator.Order.DESCENDING);

    /**
     * The name comparators hold no state, so they are shared. The frequency and last-used
     * comparators read the tag for forId, so each call builds a new one. LASTUSED is always
     * descending, putting the largest last-used time first. Any other method, such as
     * CUSTOM_ORDER, throws.
     */
    final static SortComparator<PlaceEntity> forPlaces(SortMethod method, PlaceTag.Identifier forId) {
        switch (method) {
            case NAME_AZ:
                return nameAscending;

            case NAME_ZA:
                return nameDescending;

            case LASTUSED:
                return new LastUsedComparator(SortComparator.Order.DESCENDING, forId);

            case FREQUENCY_ASCENDING:
                return new FrequencyComparator(SortComparator.Order.ASCENDING, forId);

            case FREQUENCY_DESCENDING:
                return new FrequencyComparator(SortComparator.Order.DESCENDING, forId);

            default:
                throw new UnsupportedOperationException("Sort method not supported for Places");
        }
    }

    /**
     * The switch has only a default branch, so every method throws UnsupportedOperationException.
     */
    final static SortComparator<RouteEntity> forRoutes(SortMethod method) {
        switch (method) {
            default:
                throw new UnsupportedOperationException("Sort method not supported for Routes");
        }
    }

    final static class NameComparator extends SortComparator<PlaceEntity> {
        @Override
        public final int compareInOrder(PlaceEntity o1, PlaceEntity o2) {
            // A null entity compares as an empty name, which sorts before any non-empty name
            // regardless of case.
            final String lhs = o1 == null ? "" : o1.name;
            final String rhs = o2 == null ? "" : o2.name;

            return String.CASE_INSENSITIVE_ORDER.compare(lhs, rhs);
        }

        NameComparator(int order) {
            super(order);
        }
    }

    final static class FrequencyComparator extends SortComparator<PlaceEntity> {
        private final PlaceTag.Identifier identifier;

        @Override
        public final int compareInOrder(PlaceEntity o1, PlaceEntity o2) {
            // A null entity counts as frequency 0. Any other entity uses the use frequency of its
            // tag for this comparator's identifier.
            final int lhs = o1 == null ? 0 : o1.getTag(identifier).getUseFrequency();
            final int rhs = o2 == null ? 0 : o2.getTag(identifier).getUseFrequency();

            // For frequencies 3 and 5 this returns -2, so ascending puts 3 first. Descending swaps
            // the arguments and puts 5 first.
            return lhs - rhs;
        }

        FrequencyComparator(int order, PlaceTag.Identifier forId) {
            super(order);
            identifier = forId;
        }
    }

    final static class LastUsedComparator extends SortComparator<PlaceEntity> {

        private final PlaceTag.Identifier identifier;

        @Override
        public final int compareInOrder(PlaceEntity o1, PlaceEntity o2) {
            // A null entity counts as time 0, so in the descending LASTUSED order it sorts after
            // any entity with a positive time.
            final long lhs = o1 == null ? 0 : o1.getTag(identifier).getLastTimeUsed();
            final long rhs = o2 == null ? 0 : o2.getTag(identifier).getLastTimeUsed();
            return Long.compare(lhs, rhs);
        }

        LastUsedComparator(int order, PlaceTag.Identifier forId) {
            super(order);
            identifier = forId;
        }
    }
}
