/*
 * Maps each supported charging command to the string the server expects, and maps that string back
 * to the command.
 */
package de.ixmevex.mbb.remotebatterycharge;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public enum RemoteBatteryChargeActionType {
    START("start"),
    STOP("stop"),
    RESET_SETTINGS("resetSettings"),
    REQUEST_CURRENT("requestCurrent");

    RemoteBatteryChargeActionType(@NonNull final String action) {
        this.action = action;
    }

    @Nullable
    static RemoteBatteryChargeActionType fromActionString(@Nullable final String actionString) {
        // Scans all values. A null or unknown string leaves the result null, and since the four
        // strings differ, at most one value can match.
        RemoteBatteryChargeActionType result = null;
        for (RemoteBatteryChargeActionType actionType : values()) {
            if (actionType.getAction().equals(actionString)) {
                result = actionType;
            }
        }
        return result;
    }

    @NonNull
    String getAction() {
        return action;
    }

    @NonNull
    private final String action;
}
