package de.ixmevex.mbb.remoteheating;

import android.support.annotation.Nullable;

import de.ixmevex.logger.L;

/**
 * Enum to select the current timer
 */
public enum TimerId {

    TIMER_1(1),
    TIMER_2(2),
    TIMER_3(3);

    private final int id;

    TimerId(int id) {
        this.id = id;
    }

    // convert int to TimerId object
    @Nullable
    static TimerId fromInt(int id) {
        TimerId timerId = null;
        if (id < 1 || id > TimerId.values().length) {
            L.e("wrong TimerId : %d", id);
        } else {
            timerId = TimerId.values()[id - 1];
        }
        return timerId;
    }

    // return timer id
    int getId() {
        return id;
    }
}
