/*
 * Player states sent back in play_state responses. Only the constant-to-string direction exists
 * here; for example, FAST_FORWARD is written as "fastFW".
 */
package de.ixmevex.rhmi.client.cnc;

import android.support.annotation.NonNull;

public enum CNCPlayerState {

    PLAYING("playing"),
    PAUSED("paused"),
    STOPPED("stopped"),
    FAST_BACKWARD("fastBW"),
    FAST_FORWARD("fastFW"),
    /**
     * CNCServer answers a skip request with UNCHANGED_OK or UNCHANGED_NOK, depending on whether
     * the handler allows it.
     */
    UNCHANGED_OK("unchanged_ok"),
    UNCHANGED_NOK("unchanged_nok"),
    STOPPED_WITH_ERROR("stopped_with_error"),;

    @NonNull
    private final String value;

    CNCPlayerState(@NonNull String value) {
        this.value = value;
    }

    @NonNull
    public String getValue() {
        return value;
    }
}
