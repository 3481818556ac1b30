/*
 * Holds a playlist's id and name as immutable, nullable values. The constructor takes the id first
 * even though the name field is declared first. equals and hashCode compare the id before the
 * name.
 */
package de.ixmevex.napster.models;

import android.support.annotation.Nullable;

public class Playlist {

    @Nullable
    private final String name;
    @Nullable
    private final String id;

    public Playlist(@Nullable String id, @Nullable String name) {
        this.id = id;
        this.name = name;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        Playlist playlist = (Playlist) o;

        if (id != null ? !id.equals(playlist.id) : playlist.id != null)
            return false;
        return name != null ? name.equals(playlist.name) : playlist.name == null;

    }

    @Override
    public int hashCode() {
        // The id is hashed first to match the order equals uses; two nulls give 0.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Playlist{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

}
