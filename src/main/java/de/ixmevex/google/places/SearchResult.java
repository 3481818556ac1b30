/*
 * Holds one page of search output: the places, their HTML attribution strings and an optional
 * token for the next page. All fields are final, the constructor is package-private, so only
 * package code creates instances, and instances compare by value.
 */
package de.ixmevex.google.places;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;
import java.util.List;

public class SearchResult implements Serializable {
    private static final long serialVersionUID = 6742638987076817207L;

    @NonNull
    private final List<Place> places;
    @NonNull
    private final List<String> htmlAttributions;
    @Nullable
    private final String nextPageToken;

    /**
     * The lists are stored by reference, so later changes made by the caller show through the
     * getters.
     */
    SearchResult(@NonNull final List<Place> places,
                 @NonNull final List<String> htmlAttributions,
                 @Nullable final String nextPageToken) {
        this.places = places;
        this.htmlAttributions = htmlAttributions;
        this.nextPageToken = nextPageToken;
    }

    @NonNull
    public List<Place> getPlaces() {
        return places;
    }

    @NonNull
    public List<String> getHtmlAttributions() {
        return htmlAttributions;
    }

    @Nullable
    public String getNextPageToken() {
        return nextPageToken;
    }

    /**
     * A null nextPageToken equals only another null token; the lists are compared with
     * List.equals, so element order matters.
     */
    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final SearchResult that = (SearchResult) o;

        return places.equals(that.places)
                && htmlAttributions.equals(that.htmlAttributions)
                && (nextPageToken != null ? nextPageToken.equals(that.nextPageToken) : that.nextPageToken == null);
    }

    /**
     * Uses 0 for a null token, keeping the hash consistent with equals.
     */
    @Override
    public int hashCode() {
        int result = places.hashCode();
        result = 31 * result + htmlAttributions.hashCode();
        result = 31 * result + (nextPageToken != null ? nextPageToken.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SearchResult{" +
                "places=" + places +
                ", htmlAttributions=" + htmlAttributions +
                ", nextPageToken='" + nextPageToken + '\'' +
                '}';
    }
}
