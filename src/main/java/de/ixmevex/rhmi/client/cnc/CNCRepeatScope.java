/*
 * Repeat scopes for play_mode, with lowercase wire strings and a lookup from a received string
 * back to the constant.
 */
package de.ixmevex.rhmi.client.cnc;

import android.support.annotation.NonNull;

public enum CNCRepeatScope {

    LIST("list"),
    TRACK("track");

    @NonNull
    private final String value;

    CNCRepeatScope(@NonNull String value) {
        this.value = value;
    }

    @NonNull
    public String getValue() {
        return value;
    }

    /**
     * Exact string match, so "list" gives LIST. Any other text, including different case, throws
     * IllegalArgumentException.
     */
    public static CNCRepeatScope fromValue(@NonNull String value) {
        for(CNCRepeatScope repeatScope : CNCRepeatScope.values()) {
            if(repeatScope.value.equals(value)) {
                return repeatScope;
            }
        }

        throw new IllegalArgumentException("Unknown repeat scope: " + value);
    }
}
