package de.ixmevex.utility.util;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * This class contains utility methods for collections.
 */
public class CollectionUtil {

    /**
     * Decides whether an element is kept by a filter.
     */
    public interface Predicate<T> {
        boolean test(@NonNull T object);
    }

    /**
     * Returns a new list with the elements that pass the predicate, in iteration order.
     */
    @NonNull
    public static <T> List<T> filteredList(@NonNull Collection<T> collection, @NonNull Predicate<? super T> predicate) {
        // An empty collection gives an empty list, never null.
        List<T> result = new ArrayList<>();
        for (T element : collection) {
            if (predicate.test(element)) {
                result.add(element);
            }
        }
        return result;
    }

    /**
     * Returns a new set with the elements that pass the predicate, keeping the iteration order.
     */
    @NonNull
    public static <T> Set<T> filteredSet(@NonNull Collection<T> collection, @NonNull Predicate<? super T> predicate) {
        // LinkedHashSet drops later equal elements and keeps first-seen order; e.g. [b, a, b]
        // passing every test gives {b, a}.
        return new LinkedHashSet<>(filteredList(collection, predicate));
    }
}
