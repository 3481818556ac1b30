/*
 * Immutable pairing of an optional TrackDefinition with an optional playback event collector URL;
 * both are nullable and returned as given.
 */
package de.ixmevex.rhmi.amazonmusic;

import android.support.annotation.Nullable;

import de.ixmevex.amazonmusic.model.TrackDefinition;

class PlaybackItem {

    @Nullable
    private final TrackDefinition trackDefinition;

    @Nullable
    private final String playbackEventCollectorUrl;

    PlaybackItem(@Nullable TrackDefinition trackDefinition, @Nullable String playbackEventCollectorUrl) {
        this.trackDefinition = trackDefinition;
        this.playbackEventCollectorUrl = playbackEventCollectorUrl;
    }

    @Nullable
    TrackDefinition getTrackDefinition() {
        return trackDefinition;
    }

    @Nullable
    String getPlaybackEventCollectorUrl() {
        return playbackEventCollectorUrl;
    }
}
