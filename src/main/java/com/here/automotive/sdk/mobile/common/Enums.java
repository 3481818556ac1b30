package com.here.automotive.sdk.mobile.common;

import java.util.EnumSet;

public final class Enums {

    /**
     * Determines, whether no enum value contained in {@code set1} is contained in {@code set2}
     * and <code>vice versa</code>.
     *
     * @return <tt>true</tt> if there is no overlap in any of the sets, <tt>false</tt> otherwise
     */
    public static <T extends Enum<T>> boolean exclusivelyDisjunct(EnumSet<T> set1, EnumSet<T> set2) {

        // One pass over set1 is enough, because any shared element is found whichever set is
        // scanned. An empty set1 always returns true.
        for (T e : set1) {
            if (set2.contains(e)) {
                return false;
            }
        }

        return true;
    }

}
