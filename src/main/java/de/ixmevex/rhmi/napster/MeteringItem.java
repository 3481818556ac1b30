/*
 * Holds what a playback report needs for one track: a fixed track id set at construction, plus an
 * online-content flag and a bitrate, both of which can change. The flag defaults to false and the
 * bitrate to null until they are set.
 */
package de.ixmevex.rhmi.napster;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

class MeteringItem {
    @NonNull
    private final String trackId;

    private boolean isOnlineContent;

    @Nullable
    private String bitrate;

    MeteringItem(@NonNull String trackId) {
        this.trackId = trackId;
    }

    @NonNull
    String getTrackId() {
        return trackId;
    }

    void setOnlineContent(boolean isOnlineContent) {
        this.isOnlineContent = isOnlineContent;
    }

    boolean isOnlineContent() {
        return isOnlineContent;
    }

    /**
     * The bitrate may stay null. The metering report then uses StringUtil.defaultString's value in
     * its place.
     */
    void setBitrate(@Nullable String bitrate) {
        this.bitrate = bitrate;
    }

    @Nullable
    String getBitrate() {
        return bitrate;
    }
}
