package com.calnelio.tsm.common.utils;

import java.io.Closeable;
import java.io.IOException;

public class CommonUtils {
    /**
     * This method closes a closeable instance without exception if it's necessary.
     *
     * @param closable Abstraction of closeable object
     */
    public static void closeClosable(final Closeable closable) {
        // Close failures are swallowed, so the caller cannot tell whether close succeeded.
        try {
            if (closable != null) {
                closable.close();
            }
        } catch (final IOException ioException) {
            // Unable to close  the closable instance
        }
    }

    /**
     * This method erases data of an array
     *
     * @param array to clear
     */
    public static void clearData(byte[] array) {
        // Zeroes in place, so every holder of this array sees zeros; null is ignored.
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                array[i] = 0x00;
            }
        }
    }

    /**
     * This method clear data of an array of arrays
     *
     * @param arraysArray to clear
     */
    public static void clearData(byte[][] arraysArray) {
        if (arraysArray != null) {
            for (int i = 0; i < arraysArray.length; i++) {
                // Inner arrays are zeroed; the outer array keeps its references.
                clearData(arraysArray[i]);
            }
        }
    }
}
