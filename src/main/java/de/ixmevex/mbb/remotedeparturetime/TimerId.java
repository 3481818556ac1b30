/*
 * Lists the four timer slots, each carrying the number that SetTimersAndProfilesRequest sends as
 * "timerID". fromInt indexes values() by the number minus one, so declaration order must match the
 * numbers; 0 or 5 gives null.
 */
package de.ixmevex.mbb.remotedeparturetime;

import android.support.annotation.Nullable;

public enum TimerId {
    TIMER_1(1), TIMER_2(2), TIMER_3(3), TIMER_4(4);

    private int id;

    TimerId(int id) {
        this.id = id;
    }

    @Nullable
    static TimerId fromInt(int id) {
        final TimerId timerId;

        if (id < 1 || id > values().length) {
            timerId = null;
        } else {
            timerId = values()[id - 1];
        }

        return timerId;
    }

    int getId() {
        return id;
    }
}
