/*
 * Per-session playback features, which CNCServer can change while connected and pushes to the
 * client as active_capabilities updates.
 */
package de.ixmevex.rhmi.client.cnc;

import android.support.annotation.NonNull;

import java.util.List;

public enum CNCSessionCapability {

    PLAY_FROM_POSITION("playFromPosition"),
    SEEK_FORWARD("seekForward"),
    SEEK_BACKWARD("seekBackward"),
    SKIP_FORWARD("skipForward"),
    SKIP_BACKWARD("skipBackward");

    @NonNull
    private final String key;

    CNCSessionCapability(@NonNull String key) {
        this.key = key;
    }

    @NonNull
    public String getKey() {
        return key;
    }

    /**
     * Compares sizes and then checks that a contains every element of b, ignoring order. For
     * example, [SEEK_FORWARD, SKIP_FORWARD] and [SKIP_FORWARD, SEEK_FORWARD] are the same. With
     * duplicates the argument order matters: a = [X, X] and b = [X, Y] gives false, while swapping
     * them gives true.
     */
    public static boolean same(@NonNull List<CNCSessionCapability> a, @NonNull List<CNCSessionCapability> b) {
        return (a.size() == b.size()) && a.containsAll(b);
    }
}
