package com.here.automotive.sdk.mobile.common;

import java.util.EnumSet;

/**
 * An enumeration of days of week.
 */
public enum DayOfWeek {

    SUNDAY(0),
    MONDAY(1),
    TUESDAY(2),
    WEDNESDAY(3),
    THURSDAY(4),
    FRIDAY(5),
    SATURDAY(6);

    public static final EnumSet<DayOfWeek> WEEK_DAYS =
            EnumSet.of(MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY);

    public static final EnumSet<DayOfWeek> WEEKEND =
            EnumSet.of(SATURDAY, SUNDAY);

    /** The integer representation of the enum constant. */
    private int intValue;

    DayOfWeek(int intValue) {
        this.intValue = intValue;
    }

    public final int getIntValue() {
        return intValue;
    }

    /**
     * Generates a string representation of an {@link EnumSet} of {@link DayOfWeek}.
     *
     * @param daySet An {@code EnumSet<DayOfWeek>} with days to be represented.
     * @return A string representation of the set of {@code EnumSet<DayOfWeek>}.
     * @see #fromRtlBitsetString(String)
     */
    public static String toRtlBitsetString(EnumSet<DayOfWeek> daySet) {
        // The string reads right to left: the first character is SATURDAY and the last is SUNDAY.
        // For example, a set of MONDAY and FRIDAY gives "0100010".
        return new StringBuilder(7).
                append(daySet.contains(SATURDAY) ? "1" : "0").
                append(daySet.contains(FRIDAY) ? "1" : "0").
                append(daySet.contains(THURSDAY) ? "1" : "0").
                append(daySet.contains(WEDNESDAY) ? "1" : "0").
                append(daySet.contains(TUESDAY) ? "1" : "0").
                append(daySet.contains(MONDAY) ? "1" : "0").
                append(daySet.contains(SUNDAY) ? "1" : "0").
                toString();
    }

    /**
     * Generates an {@link EnumSet} of {@link DayOfWeek} from its string representation.
     *
     * @param str A string representation of the set of {@code EnumSet<DayOfWeek>}.
     * @return An {@code EnumSet<DayOfWeek>} with days specified by the string.
     * @throws IllegalArgumentException if the string to be converted is too short.
     * @see #toRtlBitsetString(EnumSet)
     */
    public static EnumSet<DayOfWeek> fromRtlBitsetString(String str) throws IllegalArgumentException {
        EnumSet<DayOfWeek> result = EnumSet.noneOf(DayOfWeek.class);

        // Only the first seven characters are read, and anything after them is ignored. A null
        // string throws NullPointerException rather than IllegalArgumentException.
        if (str.length() < 7) {
            throw new IllegalArgumentException("DayOfWeek bitset string is too short");
        }

        for (int i = 0; i < 7; i++) {
            // Any character other than '1', such as '0' or 'x', leaves the day out of the set.
            if (str.charAt(i) == '1') {
                // This relies on the constants being declared SUNDAY to SATURDAY, so that index 6
                // - i maps character 0 to SATURDAY. Reordering the constants breaks this decoding.
                result.add(DayOfWeek.values()[6 - i]);
            }
        }

        return result;
    }
}
