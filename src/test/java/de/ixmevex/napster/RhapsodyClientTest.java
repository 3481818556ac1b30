/*
 * Runs RhapsodyClient against a fake content provider registered under the authority the client
 * queries. MusicAppProvider answers two paths with fixed rows and records every query in a static
 * list, which lets the first test count trips to the provider. The first test shows that a station
 * is queried only once: it is served again by the same client and, after shutdown(true), by a
 * fresh client, with no further query. The second test shows that genres come back one per cursor
 * row, in row order.
 */
package de.ixmevex.napster;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import de.ixmevex.napster.models.Genre;
import de.ixmevex.napster.models.Station;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RhapsodyClientTest {

    /** The music app's provider as the client queries it: stations by id, top genres. */
    public static class MusicAppProvider extends ContentProvider {
        /**
         * Static, so the test can read it without holding the provider instance; it is shared
         * across tests, which is why the first test clears it before counting.
         */
        static final List<String> queries = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Each entry is the path plus the id parameter, for example /data/stations/info sta.7;
            // a genre query has no id and records null.
            queries.add(uri.getPath() + " " + uri.getQueryParameter("id"));
            // Columns come from the caller's projection, and the test's assertions show the client
            // must ask for id first, then name, for these rows to map correctly.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getPath().equals("/data/stations/info")) {
                cursor.addRow(new Object[]{uri.getQueryParameter("id"), "Jazz Radio"});
            } else if (uri.getPath().equals("/data/genres/top")) {
                cursor.addRow(new Object[]{"g.1", "Rock"});
                cursor.addRow(new Object[]{"g.2", "Pop"});
            }
            // Any other path gets an empty cursor with the requested columns.
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void stationsAreReadOnceThenServedFromMemoryAndDisk() {
        // Registers the fake under the client's authority; this has to happen before any client
        // query.
        Robolectric.setupContentProvider(MusicAppProvider.class, "com.rhapsody.providers");
        MusicAppProvider.queries.clear();
        Application context = RuntimeEnvironment.getApplication();

        RhapsodyClient client = new RhapsodyClient(context);
        Station station = client.getStationById("sta.7");
        // This second lookup must not reach the provider; the final assertion on queries shows it
        // did not.
        assertEquals("Jazz Radio", client.getStationById("sta.7").getName());
        // After shutdown(true), a new client built below still finds the station without querying
        // the provider.
        client.shutdown(true);
        Station fromDisk = new RhapsodyClient(context).getStationById("sta.7");

        assertEquals("sta.7", station.getId());
        assertEquals("Jazz Radio", station.getName());
        assertEquals("sta.7", fromDisk.getId());
        assertEquals("Jazz Radio", fromDisk.getName());
        // Exactly one provider query across all three lookups.
        assertEquals("[/data/stations/info sta.7]", MusicAppProvider.queries.toString());
    }

    @Test
    public void genresAreReadRowByRow() {
        Robolectric.setupContentProvider(MusicAppProvider.class, "com.rhapsody.providers");

        List<Genre> genres = new RhapsodyClient(RuntimeEnvironment.getApplication()).getGenres();

        assertEquals(2, genres.size());
        assertEquals("g.2", genres.get(1).getId());
        assertEquals("Pop", genres.get(1).getName());
    }
}
