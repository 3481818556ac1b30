/*
 * Pairs a nullable bitrate string with an online flag as an immutable value. equals and hashCode
 * cover both fields, and two null bitrates count as equal.
 */
package de.ixmevex.napster.models;

import android.support.annotation.Nullable;

public class PlaybackInfo {

    @Nullable
    private final String bitrate;
    private final boolean online;

    public PlaybackInfo(@Nullable String bitrate, boolean online) {
        this.bitrate = bitrate;
        this.online = online;
    }

    @Nullable
    public String getBitrate() {
        return bitrate;
    }

    public boolean isOnline() {
        return online;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        PlaybackInfo that = (PlaybackInfo) o;

        if (online != that.online)
            return false;
        return bitrate != null ? bitrate.equals(that.bitrate) : that.bitrate == null;

    }

    @Override
    public int hashCode() {
        int result = bitrate != null ? bitrate.hashCode() : 0;
        // With a null bitrate the hash is just the flag, 1 when online and 0 when offline.
        result = 31 * result + (online ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PlaybackInfo{" +
                "bitrate='" + bitrate + '\'' +
                ", online=" + online +
                '}';
    }

}
