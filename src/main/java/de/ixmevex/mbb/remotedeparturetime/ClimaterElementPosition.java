/*
 * Maps the four climater zone positions to and from the strings used both in service payloads and
 * in local serialization.
 */
package de.ixmevex.mbb.remotedeparturetime;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public enum ClimaterElementPosition {
    FRONT_LEFT("frontLeft"),
    FRONT_RIGHT("frontRight"),
    REAR_LEFT("rearLeft"),
    REAR_RIGHT("rearRight");

    private String position;

    ClimaterElementPosition(@NonNull String position) {
        this.position = position;
    }

    @NonNull
    String getPosition() {
        return position;
    }

    /**
     * Linear, case-sensitive match over all values; an unknown string gives null, which the
     * callers in ClimaterElementSettings turn into a JSONException.
     */
    @Nullable
    static ClimaterElementPosition fromString(@NonNull String stringPosition) {
        for (ClimaterElementPosition position : values()) {
            if (position.getPosition().equals(stringPosition)) {
                return position;
            }
        }
        return null;
    }
}
