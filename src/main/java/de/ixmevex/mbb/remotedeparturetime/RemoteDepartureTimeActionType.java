/*
 * Lists the three kinds of departure-time action, each paired with the string the service uses for
 * it; fromActionString maps such a string back to its constant.
 */
package de.ixmevex.mbb.remotedeparturetime;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public enum RemoteDepartureTimeActionType
{
    SET_TIMERS_AND_PROFILES("setTimersAndProfiles"), RESET_SETTINGS("resetSettings"), REQUEST_CURRENT("requestCurrent");

    @Nullable
    static RemoteDepartureTimeActionType fromActionString(@Nullable String actionString)
    {
        RemoteDepartureTimeActionType result = null;
        // Scans every constant and keeps the match. A null or unmatched string yields null, and
        // because equals is called on the constant's string, null input cannot throw.
        for (RemoteDepartureTimeActionType actionType : RemoteDepartureTimeActionType.values())
        {
            if (actionType.getAction().equals(actionString))
            {
                result = actionType;
            }
        }
        return result;
    }

    RemoteDepartureTimeActionType(@NonNull String action)
    {
        this.action = action;
    }

    @NonNull
    String getAction()
    {
        return action;
    }

    @NonNull
    private final String action;
}
