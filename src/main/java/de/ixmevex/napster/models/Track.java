/*
 * Holds a track's id, title, artist and album ids, and its duration as immutable values. The
 * duration is printed by toString as seconds and is 0 when the source cursor had no duration
 * column. getArtworkUri derives a relative artwork path from the album id. equals and hashCode
 * include all five fields.
 */
package de.ixmevex.napster.models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Locale;

public class Track {

    @Nullable
    private final String id;
    @Nullable
    private final String title;
    @Nullable
    private final String artistId;
    @Nullable
    private final String albumId;
    private final int duration;

    public Track(@Nullable String id, @Nullable String title, @Nullable String artistId, @Nullable String albumId, int duration) {
        this.id = id;
        this.title = title;
        this.artistId = artistId;
        this.albumId = albumId;
        this.duration = duration;
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    public int getDuration() {
        return duration;
    }

    @NonNull
    public String getArtworkUri() {
        // The path is built directly from the album id, so a track with a null album id gets
        // "metadata/album/null/artwork".
        return "metadata/album/" + getAlbumId() + "/artwork";
    }

    @Nullable
    public String getArtistId() {
        return artistId;
    }

    @Nullable
    public String getAlbumId() {
        return albumId;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        Track track = (Track) o;

        // The int duration is compared first; the nullable strings are then compared one at a
        // time, with two nulls counting as equal.
        if (duration != track.duration)
            return false;
        if (id != null ? !id.equals(track.id) : track.id != null)
            return false;
        if (title != null ? !title.equals(track.title) : track.title != null)
            return false;
        if (artistId != null ? !artistId.equals(track.artistId) : track.artistId != null)
            return false;
        return albumId != null ? albumId.equals(track.albumId) : track.albumId == null;

    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (artistId != null ? artistId.hashCode() : 0);
        result = 31 * result + (albumId != null ? albumId.hashCode() : 0);
        // The duration is added directly as the last term, so two tracks that differ only by 1
        // second also differ in hash by 1.
        result = 31 * result + duration;
        return result;
    }

    @Override
    public String toString() {
        // Produces text such as "'Song' (t1, 215 sec)", with the title first and the id and
        // duration in brackets.
        return String.format(Locale.getDefault(), "'%s' (%s, %s sec)", title, id, duration);
    }

}
