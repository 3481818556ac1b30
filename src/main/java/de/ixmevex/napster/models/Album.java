/*
 * Holds an album's id, name and artist id as immutable values, any of which may be null. equals
 * and hashCode use all three fields and treat null values as equal to each other. As a result, two
 * albums built from the same cursor row compare equal and behave the same as set elements or map
 * keys.
 */
package de.ixmevex.napster.models;

import android.support.annotation.Nullable;

public class Album {

    @Nullable
    private final String id;
    @Nullable
    private final String name;
    @Nullable
    private final String artistId;

    public Album(@Nullable String id, @Nullable String name, @Nullable String artistId) {
        this.id = id;
        this.name = name;
        this.artistId = artistId;
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getArtistId() {
        return artistId;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        Album album = (Album) o;

        // Each field check treats two nulls as equal, while null and non-null are treated as
        // different.
        if (id != null ? !id.equals(album.id) : album.id != null)
            return false;
        if (name != null ? !name.equals(album.name) : album.name != null)
            return false;
        return artistId != null ? artistId.equals(album.artistId) : album.artistId == null;

    }

    @Override
    public int hashCode() {
        // The fields are combined in the same order equals checks them, so a null field
        // contributes 0; three nulls hash to 0.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (artistId != null ? artistId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Album{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", artistId='" + artistId + '\'' +
                '}';
    }

}
