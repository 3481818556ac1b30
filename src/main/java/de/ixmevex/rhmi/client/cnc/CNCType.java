/*
 * Maps three message kinds to their lowercase wire strings and back.
 */
package de.ixmevex.rhmi.client.cnc;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public enum CNCType {
    COMMAND("command"),
    RESPONSE("response"),
    UPDATE("update");

    @NonNull
    private final String value;

    CNCType(@NonNull String value) {
        this.value = value;
    }

    @NonNull
    public String getValue() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive. Null, or an unknown string such as "Command", throws
     * rather than returning null.
     */
    public static CNCType fromValue(@Nullable String value) throws IllegalArgumentException {
        for (CNCType type : CNCType.values()) {
            if (type.getValue().equals(value)) {
                return type;
            }
        }
        throw new IllegalArgumentException("No CNCType constant for value: " + value);
    }
}
