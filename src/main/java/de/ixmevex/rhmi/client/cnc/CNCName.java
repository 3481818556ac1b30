/*
 * Maps each message name used on the wire to an enum constant and back. getValue gives the
 * lowercase wire string, and fromValue finds the constant whose string matches.
 */
package de.ixmevex.rhmi.client.cnc;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public enum CNCName {

    INFORM_INIT_DATA("inform_init_data"),
    GET_DEVICE_INFO("get_device_info"),

    PLAY_ALLOWED("play_allowed"),
    PAUSE("pause"),
    RESUME("resume"),
    SKIP("skip"),
    SEEK("seek"),
    STOP("stop"),
    SEEK_TO_POSITION("seek_to_position"),
    PLAY_MODE("play_mode"),
    PLAY_STATE("play_state"),
    PCM_TRANSFER("pcm_transfer"),
    BUFFER_STATUS("buffer_status"),
    TIME_UPDATE("time_update"),
    METADATA_CHANGED("metadata_changed"),
    SYNC_START("sync_start"),
    SYNC_START_FORCED("sync_start_forced"),
    SYNC_STOP("sync_stop"),
    FLUSH_BUFFER("flush_buffer"),
    TRACK_END("track_end"),
    TRACK_END_ACK("track_end_ack"),
    ACTIVE_CAPABILITIES("active_capabilities"),
    AUDIO_SETTINGS("audio_settings"),;

    @NonNull
    private final String value;

    CNCName(@NonNull String value) {
        this.value = value;
    }

    @NonNull
    public String getValue() {
        return value;
    }

    /**
     * Finds the constant by a linear, case-sensitive search over every constant. For example,
     * "seek" gives SEEK, but "SEEK" throws. A null argument never equals a stored value, so null
     * also ends in the IllegalArgumentException rather than a NullPointerException.
     */
    @NonNull
    public static CNCName fromValue(@Nullable String value) throws IllegalArgumentException {
        for (CNCName v : CNCName.values()) {
            if (v.getValue().equals(value)) {
                return v;
            }
        }
        throw new IllegalArgumentException("No CNCName constant for value: " + value);
    }
}
