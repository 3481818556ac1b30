/*
 * Lists the climatisation action types, each tied to the string used for it in the stored JSON,
 * and maps that string back to a constant.
 */
package de.ixmevex.mbb.remotepretripclimatisation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public enum RemotePretripClimatisationActionType {
    START_CLIMATISATION("startClimatisation"),
    STOP_CLIMATISATION("stopClimatisation"),
    SET_SETTINGS("setSettings"),
    RESET_SETTINGS("resetSettings"),
    REQUEST_CURRENT("requestCurrent"),
    START_WINDOW_HEATING("startWindowHeating"),
    STOP_WINDOW_HEATING("stopWindowHeating");

    @NonNull
    private final String action;

    RemotePretripClimatisationActionType(@NonNull final String action) {
        this.action = action;
    }

    @NonNull
    String getAction() {
        return this.action;
    }

    @Nullable
    static RemotePretripClimatisationActionType fromActionString(@Nullable final String action) {
        RemotePretripClimatisationActionType result = null;

        for (RemotePretripClimatisationActionType actionType : values()) {
            if (actionType.getAction().equals(action)) {
                result = actionType;
            }
        }

        return result;
    }
}
