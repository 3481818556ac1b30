package de.ixmevex.utility.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Arrays;

/**
 * This class contains utility methods for arrays.
 */
public class ArrayUtil {

    /**
     * Returns a new array with the elements of the first array followed by those of the second.
     */
    @NonNull
    public static <T> T[] concat(@NonNull T[] first, @NonNull T[] second) {
        // copyOf keeps the runtime component type of first, so arraycopy throws
        // ArrayStoreException if an element of second does not fit that type.
        T[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * Returns <code>true</code> if the array holds an element equal to the given one (null matches null).
     */
    public static <T> boolean contains(@Nullable T[] array, @Nullable T element) {
        // A null array contains nothing and gives false.
        if (array != null) {
            for (T item : array) {
                // A null item matches only a null element; otherwise the array item's equals
                // decides.
                if (item == null ? element == null : item.equals(element)) {
                    return true;
                }
            }
        }
        return false;
    }
}
