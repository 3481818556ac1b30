/*
 * Holds one immutable search hit: the SearchArea it belongs to, a required cover-art string, and
 * ids and names that may each be null. All fields are set once by the package-private constructor
 * and read through getters; equals and hashCode use the same seven fields, so results with equal
 * values behave as one key in hash-based maps and sets.
 */
package de.ixmevex.napster;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class SearchResult {

    @Nullable
    private final String contentId;

    @Nullable
    private final String displayName;

    @NonNull
    private final SearchArea searchArea;

    @Nullable
    private final String artistName;

    /**
     * The only required string; equals and hashCode call methods on it without a null check, so it
     * must never be null.
     */
    @NonNull
    private final String coverArt;

    @Nullable
    private final String albumName;

    @Nullable
    private final String albumId;

    /**
     * Argument order differs from field order: searchArea, contentId, displayName, artistName,
     * coverArt, albumName, albumId; swapping two neighbouring String arguments still compiles.
     */
    SearchResult(@NonNull SearchArea searchArea, @Nullable String contentId, @Nullable String displayName, @Nullable String artistName, @NonNull String coverArt, @Nullable String albumName, @Nullable String albumId) {
        this.contentId = contentId;
        this.displayName = displayName;
        this.searchArea = searchArea;
        this.artistName = artistName;
        this.coverArt = coverArt;
        this.albumName = albumName;
        this.albumId = albumId;
    }

    @NonNull
    public SearchArea getSearchArea() {
        return searchArea;
    }

    @Nullable
    public String getContentId() {
        return contentId;
    }

    @Nullable
    public String getDisplayName() {
        return displayName;
    }

    @Nullable
    public String getArtistName() {
        return artistName;
    }

    @NonNull
    public String getCoverArt() {
        return coverArt;
    }

    @Nullable
    public String getAlbumId() {
        return albumId;
    }

    @Nullable
    public String getAlbumName() {
        return albumName;
    }

    /**
     * Demands the exact same class, so an instance of a subclass never equals a SearchResult;
     * nullable fields match when both are null, while searchArea and coverArt are compared
     * directly since they are never null.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SearchResult that = (SearchResult) o;

        return searchArea == that.searchArea &&
                coverArt.equals(that.coverArt) &&
                (albumName != null ? albumName.equals(that.albumName) : that.albumName == null) &&
                (albumId != null ? albumId.equals(that.albumId) : that.albumId == null) &&
                (contentId != null ? contentId.equals(that.contentId) : that.contentId == null) &&
                (displayName != null ? displayName.equals(that.displayName) : that.displayName == null) &&
                (artistName != null ? artistName.equals(that.artistName) : that.artistName == null);

    }

    /**
     * Combines the same fields as equals with the usual multiply-by-31 step, using 0 for a null
     * field, so equal results always hash alike; int overflow just wraps around.
     */
    @Override
    public int hashCode() {
        int result = searchArea.hashCode();
        result = 31 * result + coverArt.hashCode();
        result = 31 * result + (albumName != null ? albumName.hashCode() : 0);
        result = 31 * result + (albumId != null ? albumId.hashCode() : 0);
        result = 31 * result + (contentId != null ? contentId.hashCode() : 0);
        result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
        result = 31 * result + (artistName != null ? artistName.hashCode() : 0);
        return result;
    }

    /**
     * A null field prints as null inside quotes, e.g. albumName='null', so it looks the same as
     * the text null.
     */
    @Override
    public String toString() {
        return "SearchResult{" +
                "searchArea=" + searchArea +
                ", coverArt='" + coverArt + '\'' +
                ", albumName='" + albumName + '\'' +
                ", albumId='" + albumId + '\'' +
                ", contentId='" + contentId + '\'' +
                ", displayName='" + displayName + '\'' +
                ", artistName='" + artistName + '\'' +
                '}';
    }
}
