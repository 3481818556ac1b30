/*
 * Builds Album, Artist and Track models from the row a Cursor is currently on, reading columns by
 * name. Callers that already know an album or artist id can pass it, and the corresponding column
 * is then not read. Optional columns fall back to a default: a missing artistid gives an album a
 * null artist, and a missing duration gives a track 0 plus a warning log. The cursor must already
 * be moved to a valid row before any of these methods is called.
 */
package de.ixmevex.napster;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.napster.models.Album;
import de.ixmevex.napster.models.Artist;
import de.ixmevex.napster.models.Track;

class Util {

    private Util() {
        // Nothing to do
    }

    @NonNull
    static Album createAlbumFromCursor(@NonNull Cursor cursor, @Nullable String albumId) {
        // Passing null leaves the artist id to be taken from the cursor's artistid column, if it
        // has one.
        return createAlbumFromCursor(cursor, albumId, null);
    }

    @NonNull
    static Album createAlbumFromCursor(@NonNull Cursor cursor, @Nullable String albumId, @Nullable String artistId) {
        // The albumid column is read without a -1 check, so it is only optional when an albumId is
        // passed in.
        String id = albumId != null ? albumId : cursor.getString(cursor.getColumnIndex("albumid"));
        String name = cursor.getString(cursor.getColumnIndex("albumname"));
        int index = cursor.getColumnIndex("artistid");
        // The id is chosen in this order: the argument, then the artistid column when
        // getColumnIndex found it (not -1), otherwise null.
        artistId = artistId != null ? artistId : index != -1 ? cursor.getString(index) : null;
        return new Album(id, name, artistId);
    }

    @NonNull
    static Artist createTrackFromCursor(@NonNull Cursor cursor, @Nullable String artistId) {
        String id = artistId != null ? artistId : cursor.getString(cursor.getColumnIndex("artistid"));
        String name = cursor.getString(cursor.getColumnIndex("artistname"));
        return new Artist(id, name);
    }

    @NonNull
    static Track createTrackFromCursor(@NonNull Cursor cursor) {
        String id = cursor.getString(cursor.getColumnIndex("trackid"));
        String title = cursor.getString(cursor.getColumnIndex("trackname"));
        String artistId = cursor.getString(cursor.getColumnIndex("artistid"));
        String albumId = cursor.getString(cursor.getColumnIndex("albumid"));
        int index = cursor.getColumnIndex("duration");
        // Stays 0 when the cursor has no duration column, so such tracks report zero length
        // instead of failing.
        int duration = 0;
        if (index != -1) {
            duration = cursor.getInt(index);
        } else {
            L.w("createTrackFromCursor(): Track %s has no duration.", id);
        }
        L.d("createTrackFromCursor(): Track '%s' Duration: %d", title, duration);
        return new Track(id, title, artistId, albumId, duration);
    }

}
