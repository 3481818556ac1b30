/*
 * Collects metadata for one track through setters and turns it into a CNCPayload with
 * toCNCPayload. There are no getters, so the payload and toString are the only ways the values
 * leave the object. String fields are put into the payload only when non-null and the two int
 * fields only when positive. Both ints start at 0, so numbers that were never set are left out.
 */
package de.ixmevex.rhmi.client.audio;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.rhmi.client.cnc.CNCPayload;

public class AudioMetadata {

    @Nullable
    private String trackIdentifier;
    @Nullable
    private String album;
    @Nullable
    private String title;
    @Nullable
    private String artist;
    @Nullable
    private String genre;
    @Nullable
    private String year;
    @Nullable
    private String comments;
    @Nullable
    private String stationName;
    /**
     * A value of 0 here and in rating means the field is left out of the payload.
     */
    private int trackNumber;
    private int rating;

    public void setTrackIdentifier(@Nullable String trackIdentifier) {
        this.trackIdentifier = trackIdentifier;
    }

    public void setAlbum(@Nullable String album) {
        this.album = album;
    }

    public void setArtist(@Nullable String artist) {
        this.artist = artist;
    }

    public void setComments(@Nullable String comments) {
        this.comments = comments;
    }

    public void setGenre(@Nullable String genre) {
        this.genre = genre;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setStationName(@Nullable String stationName) {
        this.stationName = stationName;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
    }

    public void setTrackNumber(int trackNumber) {
        this.trackNumber = trackNumber;
    }

    public void setYear(@Nullable String year) {
        this.year = year;
    }

    /**
     * Only null is excluded for strings, so an empty title is still sent. For example, title "X"
     * with trackNumber 0 and rating 3 yields just the keys "title" and "rating".
     */
    @NonNull
    public CNCPayload toCNCPayload() {
        CNCPayload payload = new CNCPayload();
        if (title != null) {
            payload.put("title", title);
        }
        if (album != null) {
            payload.put("album", album);
        }
        if (artist != null) {
            payload.put("artist", artist);
        }
        if (trackIdentifier != null) {
            payload.put("trackIdentifier", trackIdentifier);
        }
        if (genre != null) {
            payload.put("genre", genre);
        }
        if (year != null) {
            payload.put("year", year);
        }
        if (comments != null) {
            payload.put("comments", comments);
        }
        if (stationName != null) {
            payload.put("stationName", stationName);
        }
        // A negative number is left out in the same way as 0.
        if (trackNumber > 0) {
            payload.put("trackNumber", trackNumber);
        }
        if (rating > 0) {
            payload.put("rating", rating);
        }
        return payload;
    }

    /**
     * Lists all ten fields, including ones that toCNCPayload would omit, and null strings appear
     * as 'null' in quotes.
     */
    @Override
    public String toString() {
        return "AudioMetadata{"
                + "trackIdentifier='" + trackIdentifier + '\''
                + ", title='" + title + '\''
                + ", artist='" + artist + '\''
                + ", album='" + album + '\''
                + ", genre='" + genre + '\''
                + ", year='" + year + '\''
                + ", comments='" + comments + '\''
                + ", stationName='" + stationName + '\''
                + ", trackNumber=" + trackNumber
                + ", rating=" + rating
                + '}';
    }

}
