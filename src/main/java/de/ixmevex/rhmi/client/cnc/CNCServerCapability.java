/*
 * Fixed features this server offers, with camelCase keys. CNCServer reports them in device info
 * and checks membership with isSupportedServerCapability.
 */
package de.ixmevex.rhmi.client.cnc;

import android.support.annotation.NonNull;

public enum CNCServerCapability {

    PAUSE("pause"),
    TIME_UPDATES("timeUpdates"),
    REPEAT_TRACK("repeatTrack"),
    REPEAT_LIST("repeatList"),
    SHUFFLE("shuffle"),
    BUFFER_PROGRESS("bufferProgress"),;

    @NonNull
    private final String key;

    CNCServerCapability(@NonNull String key) {
        this.key = key;
    }

    @NonNull
    public String getKey() {
        return key;
    }
}
