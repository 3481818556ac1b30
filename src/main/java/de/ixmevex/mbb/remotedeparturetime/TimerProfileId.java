/*
 * Fixed set of ten profile ids, each carrying the integer 1 to 10 that stands for it in JSON.
 */
package de.ixmevex.mbb.remotedeparturetime;

import android.support.annotation.Nullable;

/**
 * Enum of ids for timer profiles.
 */
public enum TimerProfileId {

    PROFILE_1(1),
    PROFILE_2(2),
    PROFILE_3(3),
    PROFILE_4(4),
    PROFILE_5(5),
    PROFILE_6(6),
    PROFILE_7(7),
    PROFILE_8(8),
    PROFILE_9(9),
    PROFILE_10(10);

    private int id;

    TimerProfileId(int id) {
        this.id = id;
    }

    @Nullable
    static TimerProfileId fromInt(int intValue) {
        // The index is the value minus one, so declaration order must match the ids. For example,
        // 4 gives PROFILE_4, while 0 or 11 gives null.
        return (intValue < 1 || intValue > values().length) ? null : values()[intValue - 1];
    }

    int getId() {
        return id;
    }
}
