package de.ixmevex.rhmi.util;

import android.support.annotation.NonNull;

/**
 * Compares dot separated version strings segment by segment as integers.
 */
public class SemanticVersionUtil {

    private static final String REGEX_DOT = "\\.";

    /**
     * Compare two semantic versioning Strings.
     * <p>
     * Compares the dot separated numeric segments (major, minor, patch, ...) one after another; missing segments
     * count as 0. E.g. versionA = "3.4.5" versionB = "3.4.7" => Result = -1.
     *
     * @param versionA The first String for compare.
     * @param versionB The second String for compare.
     * @return -1 if versionA is lower than versionB, 1 if it is higher, 0 if both are equal.
     */
    public static int compare(@NonNull String versionA, @NonNull String versionB) {
        int retVal = 0;
        // split drops trailing empty strings, so "3.4." has two segments and compares equal to
        // "3.4".
        String[] t1 = versionA.split(REGEX_DOT);
        String[] t2 = versionB.split(REGEX_DOT);
        for (int i = 0, count = Math.max(t1.length, t2.length); i < count; i++) {
            // A missing segment counts as 0, so "1.2" equals "1.2.0". A non-numeric segment such
            // as "1.2-beta" throws NumberFormatException.
            int v1 = i < t1.length ? Integer.parseInt(t1[i]) : 0;
            int v2 = i < t2.length ? Integer.parseInt(t2[i]) : 0;
            if (v1 < v2) {
                retVal = -1;
                break;
            } else if (v1 > v2) {
                retVal = 1;
                break;
            }
        }

        return retVal;
    }
}
