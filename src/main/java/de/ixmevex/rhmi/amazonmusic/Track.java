/*
 * Immutable description of one track, built once through the constructor and read back through
 * getters; every field may be null. createPlaylistInfoResponse copies title, artist, album, id,
 * image URL, play action and duration into each track entry of the playlist response.
 */
package de.ixmevex.rhmi.amazonmusic;

import android.support.annotation.Nullable;

import de.ixmevex.amazonmusic.model.TrackRating;

class Track {

    @Nullable
    private final String title;

    @Nullable
    private final String artist;

    @Nullable
    private final String album;

    @Nullable
    private final String id;

    @Nullable
    private final String imageUrl;

    @Nullable
    private final String playAction;

    /**
     * Kept as the library's TrackRating object rather than as one of the rating strings used in
     * station info responses.
     */
    @Nullable
    private final TrackRating trackRating;

    @Nullable
    private final String playbackEventCollectorUrl;

    /**
     * Duration is held as a string and passed on unchanged, with no parsing or unit conversion
     * here.
     */
    @Nullable
    private final String duration;

    Track(@Nullable String title,
          @Nullable String artist,
          @Nullable String album,
          @Nullable String id,
          @Nullable String imageUrl,
          @Nullable String playAction,
          @Nullable TrackRating trackRating,
          @Nullable String playbackEventCollectorUrl,
          @Nullable String duration) {
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.id = id;
        this.imageUrl = imageUrl;
        this.playAction = playAction;
        this.trackRating = trackRating;
        this.playbackEventCollectorUrl = playbackEventCollectorUrl;
        this.duration = duration;
    }

    @Nullable
    String getTitle() {
        return title;
    }

    @Nullable
    String getArtist() {
        return artist;
    }

    @Nullable
    String getAlbum() {
        return album;
    }

    @Nullable
    String getId() {
        return id;
    }

    @Nullable
    String getImageUrl() {
        return imageUrl;
    }

    @Nullable
    String getPlayAction() {
        return playAction;
    }

    @Nullable
    TrackRating getTrackRating() {
        return trackRating;
    }

    @Nullable
    String getPlaybackEventCollectorUrl() {
        return playbackEventCollectorUrl;
    }

    @Nullable
    String getDuration() {
        return duration;
    }
}
