/*
 * Lists the four seat zones that zone settings can switch, and ties each one to the string key
 * used for it in JSON. getPosition gives that key, and fromString maps a key back to its constant.
 */
package de.ixmevex.mbb.remotepretripclimatisation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Defines possible positions, which can be enabled or disabled for a climatisation by using
 * {@link ClimaterElementSettings#zoneSettings} map.
 *
 */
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

    @Nullable
    static ClimaterElementPosition fromString(@NonNull String stringPosition) {
        ClimaterElementPosition result = null;
        for (ClimaterElementPosition position : ClimaterElementPosition.values()) {
            if (position.getPosition().equals(stringPosition)) {
                result = position;
            }
        }
        return result;
    }

}
