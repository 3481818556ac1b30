/*
 * Playback speed multipliers, kept as an int and written on the wire as that number followed by
 * "X".
 */
package de.ixmevex.rhmi.client.cnc;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public enum CNCRate {

    R0X(0), // STOPPED
    R1X(1), // PLAYING
    R2X(2),
    R4X(4),
    R8X(8),
    R16X(16),
    R32X(32),
    R64X(64);

    private final int rate;

    CNCRate(int rate) {
        this.rate = rate;
    }

    @NonNull
    public static CNCRate getFromRateString(@Nullable String rate) throws IllegalArgumentException {
        for (CNCRate v : values()) {
            if (v.getRateString().equals(rate)) {
                return v;
            }
        }
        throw new IllegalArgumentException("No CNCRate defined for rate string: " + rate);
    }

    @NonNull
    public String getRateString() {
        // For example, R16X gives 16 + "X" = "16X".
        return String.valueOf(rate) + "X";
    }

    public int getSpeed() {
        return rate;
    }
}
