/*
 * Base for serializable comparators whose direction is fixed when they are constructed. Subclasses
 * define compareInOrder, and compare calls it either directly or with the two arguments swapped.
 */
package com.here.automotive.sdk.mobile.internal.lists;

import java.util.Comparator;

abstract class SortComparator<T> implements java.io.Serializable, Comparator<T> {
    private final int order;

    SortComparator(int order) {
        this.order = order;
    }

    @Override
    public final int compare(T o1, T o2) {
        // Any order other than ASCENDING reverses the result, not only DESCENDING.
        if (this.order == Order.ASCENDING) {
            return compareInOrder(o1, o2);
        }
        else {
            return compareInOrder(o2, o1);
        }
    }

    protected abstract int compareInOrder(T o1, T o2);

    static final class Order {
        public static final int ASCENDING = 0x1;
        public static final int DESCENDING = 0x2;
    }
}
