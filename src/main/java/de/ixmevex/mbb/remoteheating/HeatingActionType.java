package de.ixmevex.mbb.remoteheating;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * This enum represents the different types of one-shot remote actions that can be performed on a desired vehicle to
 * control the heating.
 */
public enum HeatingActionType {

    QUICK_START("quickStart"), QUICK_STOP("quickStop"), SET_TIMERS("setTimers");

    @NonNull
    private final String action;

    HeatingActionType(@NonNull String action) {
        this.action = action;
    }

    @NonNull
    String getAction() {
        return action;
    }

    /**
     * Returns null for null or unmatched strings; the comparison is case-sensitive, so
     * "quickstart" does not match QUICK_START.
     */
    @Nullable
    static HeatingActionType fromActionString(@Nullable String actionString) {
        HeatingActionType result = null;

        for (HeatingActionType actionType : HeatingActionType.values()) {
            if (actionType.getAction().equals(actionString)) {
                result = actionType;
            }
        }

        return result;
    }
}
