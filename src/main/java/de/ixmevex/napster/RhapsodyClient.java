/*
 * Wraps a content provider reached through ContentResolver queries and turns its cursor rows into
 * station, genre, playlist, album, artist, track, search and playback objects, while also opening
 * track and cover streams and sending metering reports. Almost every lookup goes through
 * performQuery, which wraps provider runtime failures, reports null cursors and treats slow empty
 * results as timeouts. Per-row builders fill the shared RhapsodyCache so later lookups by id can
 * skip the provider, and offline lists resolve each id back through those cached single-item
 * getters. Searches run as Callables on a fixed executor, and shutdown closes both the cache and
 * that executor, so it should come last.
 */
package de.ixmevex.napster;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import de.ixmevex.logger.L;
import de.ixmevex.logger.PrintOnExceptionThreadPoolExecutor;
import de.ixmevex.napster.models.Album;
import de.ixmevex.napster.models.Artist;
import de.ixmevex.napster.models.Genre;
import de.ixmevex.napster.models.NapsterSessionState;
import de.ixmevex.napster.models.PlaybackInfo;
import de.ixmevex.napster.models.Playlist;
import de.ixmevex.napster.models.Station;
import de.ixmevex.napster.models.Track;
import de.ixmevex.utility.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Methods catch the checked failures and log them, and on failure most return null instead of
 * throwing; an empty list means the query worked but found no rows. openTrackStream and
 * getCovertArt are the exceptions and let RhapsodyException and IOException reach the caller.
 */
public class RhapsodyClient {
    /**
     * Returned by getContentProviderVersion whenever no version row could be read, so it never
     * equals SUPPORTED_CONTENT_PROVIDER_VERSION.
     */
    public static final int UNKNOWN_CONTENT_PROVIDER_VERSION = -1;
    /**
     * isCompatibleContentProviderAvailable accepts exactly this value, so a provider that reports
     * a higher version is treated as incompatible too.
     */
    private static final int SUPPORTED_CONTENT_PROVIDER_VERSION = 2;

    /**
     * Passed into most online URIs; performQuery later reads it back as the "timeout" query
     * parameter and compares it with elapsed milliseconds, so 20 * 1000 means a query lasting
     * 20000 ms or more with no rows counts as a timeout.
     */
    private static final int ONLINE_REQUEST_TIMEOUT = 20 * 1000;
    /**
     * Shorter limit used only for cover image URIs, so a slow cover fails sooner than a normal
     * data query.
     */
    private static final int ONLINE_COVER_REQUEST_TIMEOUT = 5 * 1000;

    /**
     * Pause between the screen unlock and the single retry of the version query when the first
     * query returns a null cursor.
     */
    private static final int RETRY_SLEEP_TIME_IN_MS = 3 * 1000;
    /**
     * Upper bound on rows per search area, handed to the search URI; a track search can therefore
     * trigger up to this many extra album queries.
     */
    private static final int LIMIT_SEARCH_RESULTS = 10;

    /**
     * Size passed to the executor, so searchAll's three parallel searches fit easily together with
     * other search tasks.
     */
    private static final int ASYNC_TASKS_POOL_SIZE = 10;

    /**
     * Runs the search Callables; it is shut down by shutdown(), after which further searches can
     * no longer be submitted.
     */
    @NonNull
    private final ExecutorService executorService;
    /**
     * Used for every ContentResolver call; the client holds it for its whole lifetime.
     */
    @NonNull
    private final Context context;
    /**
     * Shared by all getters: single-item lookups read it before querying and list queries write
     * every object they build into it.
     */
    @NonNull
    private final RhapsodyCache cache;

    /**
     * Only numbers queries in the log so START and END lines can be paired; it is incremented
     * without synchronization and may be touched from executor threads.
     */
    private long queryCounter;

    /**
     * Creates the cache and the search executor eagerly, so each client owns its own thread pool
     * until shutdown is called.
     */
    public RhapsodyClient(@NonNull Context context) {
        this.context = context;
        this.cache = new RhapsodyCache(context);
        this.executorService = new PrintOnExceptionThreadPoolExecutor(ASYNC_TASKS_POOL_SIZE);
    }

    /**
     * Get version of TheRhapsody ContentProvider.
     *
     * @return version of the ContentProvider
     */
    @WorkerThread
    public int getContentProviderVersion() {
        // Public entry point always allows one retry after a null cursor, so a call can block for
        // at least RETRY_SLEEP_TIME_IN_MS plus two queries.
        return getContentProviderVersion(true);
    }

    /**
     * Get version of TheRhapsody ContentProvider.
     *
     * @param shouldRetry if true, unlock the screen and retry once when the cursor is null
     * @return version of  the ContentProvider
     */
    private int getContentProviderVersion(boolean shouldRetry) {
        // Stays at UNKNOWN_CONTENT_PROVIDER_VERSION for an empty cursor, a missing column or any
        // provider failure.
        int version = UNKNOWN_CONTENT_PROVIDER_VERSION;

        // The try-with-resources closes the cursor on every path, including when a catch block
        // below runs the retry.
        try (Cursor cursor = performQuery(RhapsodyUris.getVersionUri(),
                                          new String[]{"version"})) {

            if (cursor.moveToNext()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the column is absent,
                // which the last catch block turns into the unknown version.
                int columnIndex = cursor.getColumnIndexOrThrow("version");
                int calculatedVersion = cursor.getInt(columnIndex);

                version = calculatedVersion;
            } else {
                L.w("getContentProviderVersion(): Cursor does not contain any version information");
            }
        } catch (RhapsodyCursorNullException e) {
            // On a null cursor, unlock the screen, wait a while and request the version once more.
            if (!shouldRetry) {
                // Second failure in a row ends the retry chain; the method returns the unknown
                // version instead of recursing again.
                L.e(e, "getContentProviderVersion(): Cursor null. -> Unable to get ContentProvider version");
            } else {
                // The null-cursor catch must stay ahead of the general RhapsodyException catch
                // because it is a subclass; the retry then calls this method with shouldRetry
                // false, so there is at most one retry.
                unlockScreen();

                // Wait a while to give the screen some time to unlock.
                try {
                    Thread.sleep(RETRY_SLEEP_TIME_IN_MS);
                } catch (InterruptedException e1) {
                    // An interruption only shortens the wait; the retry query below still runs.
                    L.e(e1, "getContentProviderVersion(): Got interrupted while sleeping.");
                }

                // Get the version again.
                version = getContentProviderVersion(false);
            }
        } catch (RhapsodyException e) {
            // Covers wrapped provider runtime exceptions and timeouts, which get no retry.
            L.e(e, "getContentProviderVersion(): Unable to get ContentProvider version");
        } catch (IllegalArgumentException e) {
            L.e("getContentProviderVersion(): Cursor does not contain any version information");
        }

        return version;
    }

    /**
     * Check if the ContentProvider is available and if  its version is compatible with
     * this lib.
     *
     * @return true if available and  compatible.
     */
    public boolean isCompatibleContentProviderAvailable() {
        // For example a reported version of 2 gives true, while 1, 3 or the unknown value -1 give
        // false.
        return getContentProviderVersion() == SUPPORTED_CONTENT_PROVIDER_VERSION;
    }

    /**
     * Query the ContentProvider to unlock the screen.
     */
    public void unlockScreen() {
        // The unlock is a side effect of querying the unlock URI; no row is read and failures are
        // only logged as warnings.
        L.d("unlockScreen()");
        // A null projection requests all columns; the cursor is closed right away since only the
        // query itself matters.
        try (Cursor cursor = performQuery(RhapsodyUris.getUnlockScreenUri(), null)) {
            // Nothing to do here. The query itself makes the ContentProvider unlock the screen.
            L.d("unlockScreen(): Unlocked screen.");
        } catch (RhapsodyException e) {
            L.w(e, "unlockScreen(): Unable to unlock screen");
        }
    }

    /**
     * Central query path for the whole class: returns a non-null open cursor that the caller must
     * close, or throws. A non-numeric timeout parameter makes Long.parseLong throw
     * NumberFormatException, a subclass of IllegalArgumentException, which is why callers also
     * catch that type.
     */
    @NonNull
    private Cursor performQuery(@NonNull Uri uri, @Nullable String[] projection)
            throws RhapsodyException, IllegalArgumentException {
        // Post-increment gives the first query number 0, the next 1, and so on.
        long thisQueryNumber = queryCounter++;

        // elapsedRealtime is a monotonic clock, so the measured duration is not affected by
        // wall-clock changes.
        long queryStart = SystemClock.elapsedRealtime();
        L.d("performQuery(): (START) #%d Querying %s.", thisQueryNumber, uri);
        Cursor cursor;
        try {
            // Selection, arguments and sort order are always null, so filtering and ordering are
            // fixed entirely by the URI.
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
        } catch (RuntimeException e) {
            // Any runtime exception thrown by the provider becomes a checked RhapsodyException, so
            // callers deal with one failure type.
            throw new RhapsodyException("ContentProvider threw RuntimeException", e);
        }

        if (cursor == null) {
            // getErrorMessage issues its own query, so a null cursor costs a second provider call
            // before the exception is thrown.
            L.e("performQuery(): Query returned null cursor: %s", getErrorMessage());
            throw new RhapsodyCursorNullException();
        }

        long queryEnd = SystemClock.elapsedRealtime();

        // Measured only after a non-null cursor came back, so the duration covers the successful
        // query call.
        long queryDuration = queryEnd - queryStart;

        L.d("performQuery(): (END) #%d (%dms) Querying %s.", thisQueryNumber, queryDuration, uri);

        // An empty cursor from a query that took at least the requested timeout counts as a timeout.
        String timeoutString = uri.getQueryParameter("timeout");
        // URIs built without a timeout skip this check entirely, and their empty results are
        // returned as normal empty cursors.
        if (timeoutString != null) {
            long timeout = Long.parseLong(timeoutString);
            // Both conditions must hold: a query taking 25000 ms with a 20000 ms timeout and zero
            // rows throws, while the same duration with one or more rows is returned normally, as
            // is an empty result after 5000 ms.
            if (queryDuration >= timeout && cursor.getCount() == 0) {
                L.w("performQuery(): (TIMEOUT) #%d Timeout occurred while requesting URI: %s", thisQueryNumber, uri);
                throw new RhapsodyTimeoutException("Timeout occurred while requesting URI: " + uri.toString());
            }
        }

        L.d("performQuery(): Cursor contains %d columns and %d rows.", cursor.getColumnCount(), cursor.getCount());

        // Verbose logging of every column name, so the projection actually returned by the
        // provider can be compared with what was requested.
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            L.v("performQuery(): > %s", cursor.getColumnName(i));
        }

        return cursor;
    }

    /**
     * Get the current session state.
     *
     * @return the session state
     */
    @Nullable
    public NapsterSessionState getSessionState() {
        // Only the first row is read; without any row the state still gets built with null
        // username, null account type and logged out, so null is returned only when the query
        // fails.
        try (Cursor cursor = performQuery(RhapsodyUris.getUserName(ONLINE_REQUEST_TIMEOUT), RhapsodyColumns.USER_COLUMNS)) {
            String username = null;
            String accountType = null;
            boolean isLoggedIn = false;

            if (cursor.moveToFirst()) {
                username = cursor.getString(cursor.getColumnIndex("username"));
                accountType = cursor.getString(cursor.getColumnIndex("accountType"));
                // Any value other than exactly 1, including 0 or a missing value read as 0, means
                // not logged in.
                isLoggedIn = cursor.getInt(cursor.getColumnIndex("isLoggedIn")) == 1;
            }
            return new NapsterSessionState(username, accountType, isLoggedIn);
        } catch (RhapsodyException | IllegalArgumentException e) {
            L.e(e, "getSessionState(): Failed to session state");
            return null;
        }
    }

    /**
     * Gets a radio station by its ID.
     *
     * @param stationId ID of the station
     * @return the radio station with the given ID or null if no such station exists
     */
    @Nullable
    public Station getStationById(@NonNull String stationId) {
        // Check if we already have the item in the cache.
        Station station = cache.getStation(stationId);

        // A cached station is returned without any provider query, so its name reflects whatever
        // was cached first.
        if (station != null) {
            return station;
        }

        // Reached only on a cache miss; if the cursor has no rows, station stays null and nothing
        // is cached.
        try (Cursor cursor = performQuery(RhapsodyUris.getStationById(stationId, ONLINE_REQUEST_TIMEOUT), RhapsodyColumns.STATION_COLUMNS)) {
            if (cursor.moveToFirst()) {
                int id = cursor.getColumnIndex("stationid");

                String idString = cursor.getString(id);
                // A missing id in the row falls back to the requested id, so the cached station
                // still carries the key it was asked for.
                if (idString == null) {
                    L.w("getStationById(): Cursor did not contain a station ID");
                    idString = stationId;
                }

                int name = cursor.getColumnIndex("stationName");

                String nameString = cursor.getString(name);
                // A missing name becomes an empty string instead of rejecting the row.
                if (nameString == null) {
                    L.w("getStationById(): Cursor did not contain a station name");
                    nameString = "";
                }

                station = new Station(idString, nameString);

                // Caching here lets the next call with the same id return before the query.
                cache.putStation(station);
            }
        } catch (RhapsodyException | IllegalArgumentException e) {
            L.e(e, "getStationById(): Failed to get station with id = %s.", stationId);
        }

        // Null both when the provider had no row and when the query failed, since station was
        // still null after the cache miss.
        return station;
    }

    /**
     * @return list of library stations
     */
    @Nullable
    public List<Station> getLibraryStations() {
        // Shares its row handling with getTopStations and getGenreStations; only the URI differs.
        try (Cursor cursor = performQuery(RhapsodyUris.getLibraryStationsUri(ONLINE_REQUEST_TIMEOUT), RhapsodyColumns.STATION_COLUMNS)) {
            // Sized from the row count; rows dropped below leave the list shorter than that.
            List<Station> stationsList = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                int id = cursor.getColumnIndex("stationid");
                String idString = cursor.getString(id);

                int name = cursor.getColumnIndex("stationName");
                String nameString = cursor.getString(name);

                // Unlike getStationById, rows missing either id or name are skipped instead of
                // patched.
                if (idString != null && nameString != null) {
                    Station station = new Station(idString, nameString);
                    stationsList.add(station);

                    // Every listed station is cached so a later getStationById for it needs no
                    // query.
                    cache.putStation(station);
                }
            }
            // Empty when the provider returned no usable rows; null is reserved for failure.
            return stationsList;
        } catch (RhapsodyException | IllegalArgumentException e) {
            L.e(e, "getLibraryStations(): Failed to get library stations.");
            return null;
        }
    }

    /**
     * @return list of top stations
     */
    @Nullable
    public List<Station> getTopStations() {
        // Same row handling as getLibraryStations: rows missing id or name are dropped and every
        // kept station is cached.
        try (Cursor cursor = performQuery(RhapsodyUris.getTopStationsUri(ONLINE_REQUEST_TIMEOUT), RhapsodyColumns.STATION_COLUMNS)) {
            List<Station> stationsList = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                int id = cursor.getColumnIndex("stationid");
                String idString = cursor.getString(id);

                int name = cursor.getColumnIndex("stationName");
                String nameString = cursor.getString(name);

                if (idString != null && nameString != null) {
                    Station station = new Station(idString, nameString);
                    stationsList.add(station);

                    cache.putStation(station);
                }
            }
            return stationsList;
        } catch (RhapsodyException | IllegalArgumentException e) {
            L.e(e, "getTopStations(): Failed to get top stations.");
            return null;
        }
    }

    /**
     * Gets a list of genres.
     *
     * @return list of genres
     */
    @Nullable
    public List<Genre> getGenres() {
        // Genres are neither filtered nor cached; each row becomes a Genre even when its id or
        // name is null.
        try (Cursor cursor = performQuery(RhapsodyUris.getGenresUri(ONLINE_REQUEST_TIMEOUT), RhapsodyColumns.GENRE_COLUMNS)) {
            List<Genre> genresList = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                int id = cursor.getColumnIndex("genreid");
                int name = cursor.getColumnIndex("genrename");

                // The column indexes are looked up again for every row, though they do not change
                // within one cursor.
                Genre genre = new Genre(cursor.getString(id), cursor.getString(name));
                genresList.add(genre);
            }
            return genresList;
        } catch (RhapsodyException | IllegalArgumentException e) {
            L.e(e, "getGenres(): Failed to get genres.");
            return null;
        }
    }

    /**
     * Gets a list of stations for a given genre.
     *
     * @param genreId ID of the genre
     * @return the list of stations associated with the given genre or null on error
     */
    @Nullable
    public List<Station> getGenreStations(@NonNull String genreId) {
        // Same handling as the other station lists; the empty-versus-null distinction applies here
        // too.
        try (Cursor cursor = performQuery(RhapsodyUris.getGenreStationsUri(genreId, ONLINE_REQUEST_TIMEOUT), RhapsodyColumns.STATION_COLUMNS)) {
            List<Station> stationsList = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                int id = cursor.getColumnIndex("stationid");
                String idString = cursor.getString(id);

                int name = cursor.getColumnIndex("stationName");
                String nameString = cursor.getString(name);

                if (idString != null && nameString != null) {
                    Station station = new Station(idString, nameString);
                    stationsList.add(station);

                    cache.putStation(station);
                }
            }

            return stationsList;
        } catch (RhapsodyException | IllegalArgumentException e) {
            L.e(e, "getGenres(): Failed to get stations for genre id = %s.", genreId);
            return null;
        }
    }

    /**
     * Each row carries track, album and artist data together: all three objects are built from the
     * same row and cached, but only the tracks are returned.
     */
    @Nullable
    public List<Track> getGenreTopTracks(@NonNull String genreId) {
        try (Cursor cursor = performQuery(RhapsodyUris.getGenreTopTracksUri(genreId, ONLINE_REQUEST_TIMEOUT), RhapsodyColumns.TRACK_COLUMNS)) {
            List<Track> topTracks = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                // The one-argument overload builds the Track and the two-argument overload further
                // down yields an Artist; both read the current row.
                Track track = Util.createTrackFromCursor(cursor);
                cache.putTrack(track);
                topTracks.add(track);

                // A null id argument means the id is taken from the row rather than supplied by
                // the caller.
                Album album = Util.createAlbumFromCursor(cursor, null);
                cache.putAlbum(album);

                Artist artist = Util.createTrackFromCursor(cursor, null);
                cache.putArtist(artist);
            }
            return topTracks;
        } catch (RhapsodyException | IllegalArgumentException e) {
            L.e(e, "getGenreTopTracks(): Failed to get top tracks for genre id = %s.", genreId);
            return null;
        }
    }

    /**
     * The artist from each row is cached before its album, and only the albums are returned.
     */
    @Nullable
    public List<Album> getGenreTopAlbums(@NonNull String genreId) {
        try (Cursor cursor = performQuery(RhapsodyUris.getGenreTopAlbumsUri(genreId, ONLINE_REQUEST_TIMEOUT), RhapsodyColumns.ALBUM_COLUMNS)) {
            List<Album> topAlbums = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                Artist artist = Util.createTrackFromCursor(cursor, null);
                cache.putArtist(artist);

                Album album = Util.createAlbumFromCursor(cursor, null);
                cache.putAlbum(album);
                topAlbums.add(album);
            }
            return topAlbums;
        } catch (RhapsodyException | IllegalArgumentException e) {
            L.e(e, "getGenreTopAlbums(): Failed to get top albums for genre id = %s.", genreId);
            return null;
        }
    }

    /**
     * Each row yields one artist, which is both returned and cached.
     */
    @Nullable
    public List<Artist> getGenreTopArtists(@NonNull String genreId) {
        try (Cursor cursor = performQuery(RhapsodyUris.getGenreTopArtists(genreId, ONLINE_REQUEST_TIMEOUT), RhapsodyColumns.ARTIST_COLUMNS)) {
            List<Artist> topArtists = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                Artist artist = Util.createTrackFromCursor(cursor, null);
                topArtists.add(artist);
                cache.putArtist(artist);
            }
            return topArtists;
        } catch (RhapsodyException | IllegalArgumentException e) {
            L.e(e, "getGenreTopArtists(): Failed to get top artists for genre id = %s.", genreId);
            return null;
        }
    }

    /**
     * Same row handling as getGenreTopAlbums, just for the new-releases URI.
     */
    @Nullable
    public List<Album> getGenreNewReleases(@NonNull String genreId) {
        try (Cursor cursor = performQuery(RhapsodyUris.getGenreNewReleasesUri(genreId, ONLINE_REQUEST_TIMEOUT), RhapsodyColumns.ALBUM_COLUMNS)) {
            List<Album> newReleases = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                Artist artist = Util.createTrackFromCursor(cursor, null);
                cache.putArtist(artist);

                Album album = Util.createAlbumFromCursor(cursor, null);
                cache.putAlbum(album);
                newReleases.add(album);
            }
            return newReleases;
        } catch (RhapsodyException | IllegalArgumentException e) {
            L.e(e, "getGenreNewReleases(): Failed to get new releases for genre id = %s.", genreId);
            return null;
        }
    }

    /**
     * Gets a station based on a given artist ID.
     *
     * @param artistId ID of the artist
     * @return the artists station or null
     */
    @Nullable
    public Station getArtistStation(@NonNull String artistId) {
        // Does not read the station cache first, so each call queries the provider, and a
        // successful result then refreshes the cache.
        try (Cursor cursor = performQuery(RhapsodyUris.getArtistStationUri(artistId, ONLINE_REQUEST_TIMEOUT), RhapsodyColumns.STATION_COLUMNS)) {
            // No row means the artist has no station and null is returned without logging an
            // error.
            if (!cursor.moveToFirst()) {
                return null;
            }

            int id = cursor.getColumnIndex("stationid");
            String idString = cursor.getString(id);
            // Unlike getStationById there is no requested station id to fall back on, so a missing
            // id makes the whole result null.
            if (idString == null) {
                L.w("getArtistStation(): Query for artist station %s did not return a station id. -> Return null.", artistId);
                return null;
            }

            int name = cursor.getColumnIndex("stationName");
            String nameString = cursor.getString(name);
            // A missing name is tolerated and replaced by an empty string.
            if (nameString == null) {
                L.w("getArtistStation(): Query for artist station %s did not return a station name", artistId);
                nameString = "";
            }

            Station station = new Station(idString, nameString);
            cache.putStation(station);

            return station;
        } catch (RhapsodyException | IllegalArgumentException e) {
            L.e(e, "getArtistStation(): Failed to get artists for id = %s.", artistId);
        }

        return null;
    }

    /**
     * Get list of play lists.
     *
     * @param online whether online play lists are requested
     * @return the resulting list of play lists
     */
    @Nullable
    public List<Playlist> getPlaylists(boolean online) {
        // The online flag picks the URI; playlists are neither filtered nor cached.
        try (Cursor cursor = performQuery(RhapsodyUris.getPlaylistUri(online, ONLINE_REQUEST_TIMEOUT), RhapsodyColumns.PLAYLIST_COLUMNS)) {
            List<Playlist> playLists = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                int id = cursor.getColumnIndex("playlistid");
                int name = cursor.getColumnIndex("playlistname");

                // Rows with null id or name still become playlists.
                Playlist playList = new Playlist(cursor.getString(id), cursor.getString(name));
                playLists.add(playList);
            }
            return playLists;
        } catch (RhapsodyException | IllegalArgumentException e) {
            L.e(e, "getPlaylists(): Failed to get play lists (online %b).", online);
            return null;
        }
    }

    /**
     * All five curated-list getters differ only in the URI they pass to getCuratedPlaylists.
     */
    @Nullable
    public List<Playlist> getFeaturedPlaylists() {
        return getCuratedPlaylists(RhapsodyUris.getFeaturedPlaylistsUri(ONLINE_REQUEST_TIMEOUT));
    }

    @Nullable
    public List<Playlist> getDecadeMixPlaylists() {
        return getCuratedPlaylists(RhapsodyUris.getDecadeMixUri(ONLINE_REQUEST_TIMEOUT));
    }

    @Nullable
    public List<Playlist> getGenreMixPlaylists() {
        return getCuratedPlaylists(RhapsodyUris.getGenreMixUri(ONLINE_REQUEST_TIMEOUT));
    }

    @Nullable
    public List<Playlist> getThemeMixPlaylists() {
        return getCuratedPlaylists(RhapsodyUris.getThemeMixUri(ONLINE_REQUEST_TIMEOUT));
    }

    @Nullable
    public List<Playlist> getLabelSpotlightPlaylists() {
        return getCuratedPlaylists(RhapsodyUris.getLabelSpotlightUri(ONLINE_REQUEST_TIMEOUT));
    }

    /**
     * Shared row mapping for the curated lists: one Playlist per row, no caching, and null when
     * the query fails.
     */
    @Nullable
    private List<Playlist> getCuratedPlaylists(@NonNull Uri uri) {
        try (Cursor cursor = performQuery(uri, RhapsodyColumns.PLAYLIST_COLUMNS)) {
            List<Playlist> curatedPlaylists = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                int id = cursor.getColumnIndex("playlistid");
                int name = cursor.getColumnIndex("playlistname");

                Playlist curatedPlaylist = new Playlist(cursor.getString(id), cursor.getString(name));
                curatedPlaylists.add(curatedPlaylist);
            }

            return curatedPlaylists;
        } catch (RhapsodyException | IllegalArgumentException e) {
            L.e(e, "getCuratedPlaylists(): Failed to get curated play lists for uri = %s.", uri);
            return null;
        }
    }

    /**
     * Blank or null ids return null before the cache or the provider is touched.
     */
    @Nullable
    public Album getAlbumById(@Nullable String albumId, boolean online) {
        if (StringUtil.isBlank(albumId)) {
            return null;
        }

        // Check if we already  have the item in the cache.
        Album album = cache.getAlbum(albumId);

        // A cached album is returned whatever the online flag, since the cache is keyed by id
        // alone.
        if (album != null) {
            return album;
        }

        // The requested id is passed to the album builder so the result can carry the key it was
        // asked for.
        try (Cursor cursor = performQuery(RhapsodyUris.getAlbumUri(albumId, online, ONLINE_REQUEST_TIMEOUT), RhapsodyColumns.ALBUM_COLUMNS)) {
            if (cursor.moveToFirst()) {
                album = Util.createAlbumFromCursor(cursor, albumId);
                cache.putAlbum(album);
            }
        } catch (RhapsodyException | IllegalArgumentException e) {
            L.e(e, "getAlbumById(): Failed to get album for id = %s (online %b)", albumId, online);
            // Also reached when a row was found but reading it threw, so a partly built album is
            // never returned.
            album = null;
        }

        return album;
    }

    /**
     * Online rows are complete and built directly, while offline rows only supply ids that are
     * resolved one by one.
     */
    @Nullable
    public List<Album> getAlbums(boolean online) {
        try (Cursor cursor = performQuery(RhapsodyUris.getAlbumsUri(online, ONLINE_REQUEST_TIMEOUT), RhapsodyColumns.ALBUM_COLUMNS)) {
            List<Album> albums = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                // The check runs per row although the flag never changes within the loop.
                if (online) {
                    Artist artist = Util.createTrackFromCursor(cursor, null);
                    cache.putArtist(artist);

                    Album album = Util.createAlbumFromCursor(cursor, null);
                    cache.putAlbum(album);
                    albums.add(album);
                } else {
                    // Each offline id goes through getAlbumById, which serves it from cache or
                    // issues one more provider query, so n uncached albums mean n additional
                    // queries.
                    int id = cursor.getColumnIndex("albumid");
                    String albumId = cursor.getString(id);
                    //delegate offline search to local content provider
                    Album album = getAlbumById(albumId, false);
                    // getAlbumById logs and swallows its own errors, so an album that cannot be
                    // resolved is left out while the rest of the list is kept.
                    if (album != null) {
                        albums.add(album);
                    }
                }
            }
            return albums;
        } catch (RhapsodyException | IllegalArgumentException e) {
            L.e(e, "getAlbums(): Failed to get albums (online %b).", online);
            return null;
        }
    }

    /**
     * Album is cached before artist here, the reverse of the genre album lists; both still come
     * from the same row.
     */
    @Nullable
    public List<Album> getNewReleases() {
        try (Cursor cursor = performQuery(RhapsodyUris.getNewReleasesUri(ONLINE_REQUEST_TIMEOUT), RhapsodyColumns.ALBUM_COLUMNS)) {
            List<Album> newReleases = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                Album album = Util.createAlbumFromCursor(cursor, null);
                cache.putAlbum(album);
                newReleases.add(album);

                Artist artist = Util.createTrackFromCursor(cursor, null);
                cache.putArtist(artist);
            }
            return newReleases;
        } catch (RhapsodyException | IllegalArgumentException e) {
            L.e(e, "getNewReleases(): Failed to get new releases.");
            return null;
        }
    }

    /**
     * Same row handling as getNewReleases, for the top albums URI.
     */
    @Nullable
    public List<Album> getTopAlbums() {
        try (Cursor cursor = performQuery(RhapsodyUris.getTopAlbumsUri(ONLINE_REQUEST_TIMEOUT), RhapsodyColumns.ALBUM_COLUMNS)) {
            List<Album> topAlbums = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                Album album = Util.createAlbumFromCursor(cursor, null);
                cache.putAlbum(album);
                topAlbums.add(album);

                Artist artist = Util.createTrackFromCursor(cursor, null);
                cache.putArtist(artist);
            }
            return topAlbums;
        } catch (RhapsodyException | IllegalArgumentException e) {
            L.e(e, "getTopAlbums(): Failed to get top albums.");
            return null;
        }
    }

    /**
     * Get top albums of artist with a given ID.
     *
     * @param artistId ID of the artist
     * @return resulting list of albums
     */
    @Nullable
    public List<Album> getTopAlbumsByArtist(@NonNull String artistId) {
        // Only "albumid" is projected, but the whole cursor row still goes to the album builder.
        try (Cursor cursor = performQuery(RhapsodyUris.getTopAlbumsOfArtistUri(artistId, ONLINE_REQUEST_TIMEOUT), new String[]{"albumid"})) {
            List<Album> topAlbumsByArtist = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                // The three-argument builder also receives the requested artist id, so these
                // albums carry the id that was asked for.
                Album album = Util.createAlbumFromCursor(cursor, null, artistId);
                cache.putAlbum(album);
                topAlbumsByArtist.add(album);
            }
            return topAlbumsByArtist;
        } catch (RhapsodyException | IllegalArgumentException e) {
            L.e(e, "getTopAlbumsByArtist(): Failed to get top albums for artist with id = %s.", artistId);
            return null;
        }
    }

    /**
     * Get albums of artist with a given ID.
     *
     * @param artistId ID of the artist
     * @param online   whether online content is requested
     * @return the resulting list of albums
     */
    @Nullable
    public List<Album> getAlbumsByArtist(@NonNull String artistId, boolean online) {
        // Offline ids are resolved through getAlbumById just like in getAlbums, and unresolved
        // ones are skipped.
        try (Cursor cursor = performQuery(RhapsodyUris.getArtistAlbumsUri(artistId, online, ONLINE_REQUEST_TIMEOUT), new String[]{"albumid"})) {
            List<Album> albumsByArtist = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                if (online) {
                    Album album = Util.createAlbumFromCursor(cursor, null);
                    cache.putAlbum(album);
                    albumsByArtist.add(album);
                } else {
                    // delegate offline search to local content provider
                    int id = cursor.getColumnIndex("albumid");
                    String albumId = cursor.getString(id);

                    // getAlbumById already caches what it fetches, so the putAlbum below stores
                    // the same album a second time.
                    Album album = getAlbumById(albumId, false);

                    if (album != null) {
                        cache.putAlbum(album);
                        albumsByArtist.add(album);
                    }
                }
            }
            return albumsByArtist;
        } catch (RhapsodyException | IllegalArgumentException e) {
            L.e(e, "getAlbumsByArtist(): Failed to get albums for artist with id = %s (online %b).", artistId, online);
            return null;
        }
    }

    /**
     * Same structure as getAlbumsByArtist, but reads the artist's albums from the library URI.
     */
    @Nullable
    public List<Album> getAlbumsByArtistFromLibrary(@NonNull String artistId, boolean online) {
        try (Cursor cursor = performQuery(RhapsodyUris.getArtistAlbumsLibraryUri(artistId, online, ONLINE_REQUEST_TIMEOUT), new String[]{"albumid"})) {
            List<Album> albumsByArtistFromLibrary = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                if (online) {
                    Album album = Util.createAlbumFromCursor(cursor, null);
                    cache.putAlbum(album);
                    albumsByArtistFromLibrary.add(album);
                } else {
                    //delegate offline search to local content provider
                    int id = cursor.getColumnIndex("albumid");
                    String albumId = cursor.getString(id);

                    Album album = getAlbumById(albumId, false);

                    if (album != null) {
                        cache.putAlbum(album);
                        albumsByArtistFromLibrary.add(album);
                    }
                }
            }
            return albumsByArtistFromLibrary;
        } catch (RhapsodyException | IllegalArgumentException e) {
            L.e(e, "getAlbumsByArtistFromLibrary(): Failed to get albums for artist with id = %s from library (online %b).", artistId, online);
            return null;
        }
    }


    /**
     * Get artist with a given ID.
     *
     * @param artistId ID of the artist
     * @param online   whether online artists are requested
     * @return the artist
     */
    @Nullable
    public Artist getArtistById(@Nullable String artistId, boolean online) {
        // Blank or null ids short-circuit to null with no cache lookup or query.
        if (StringUtil.isBlank(artistId)) {
            return null;
        }

        // Check if we already have the item in the cache.
        Artist artist = cache.getArtist(artistId);

        if (artist != null) {
            return artist;
        }

        // Reached only on a cache miss; the online flag matters only here.
        try (Cursor cursor = performQuery(RhapsodyUris.getArtistUri(artistId, online, ONLINE_REQUEST_TIMEOUT), RhapsodyColumns.ARTIST_COLUMNS)) {
            // On a fresh cursor moveToNext moves to the first row, so only that row is read.
            if (cursor.moveToNext()) {
                artist = Util.createTrackFromCursor(cursor, artistId);
                cache.putArtist(artist);
            }
        } catch (RhapsodyException | IllegalArgumentException e) {
            L.e(e, "getArtistById(): Failed to get artist for id = %s (online %b).", artistId, online);

            artist = null;
        }

        return artist;
    }

    /**
     * Get list of artists.
     *
     * @param online whether online artists are requested
     * @return resulting list of artists
     */
    @Nullable
    public List<Artist> getArtists(boolean online) {
        // Each row becomes an artist that is both cached and returned; no rows are filtered.
        try (Cursor cursor = performQuery(RhapsodyUris.getArtistsUri(online, ONLINE_REQUEST_TIMEOUT), RhapsodyColumns.ARTIST_COLUMNS)) {
            List<Artist> artists = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                Artist artist = Util.createTrackFromCursor(cursor, null);
                artists.add(artist);
                cache.putArtist(artist);
            }
            return artists;
        } catch (RhapsodyException | IllegalArgumentException e) {
            L.e(e, "getArtists(): Failed to get artists (online %b).", online);
            return null;
        }
    }

    /**
     * Same mapping as getArtists for the top artists URI.
     */
    @Nullable
    public List<Artist> getTopArtists() {
        try (Cursor cursor = performQuery(RhapsodyUris.getTopArtistsUri(ONLINE_REQUEST_TIMEOUT), RhapsodyColumns.ARTIST_COLUMNS)) {
            List<Artist> topArtists = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                Artist artist = Util.createTrackFromCursor(cursor, null);
                topArtists.add(artist);
                cache.putArtist(artist);
            }
            return topArtists;
        } catch (RhapsodyException | IllegalArgumentException e) {
            L.e(e, "getTopArtists(): Failed to get top artists.");
            return null;
        }
    }

    /**
     * The online flag for the similar-artists URI is always true, so this lookup never asks for
     * offline data.
     */
    @Nullable
    public List<Artist> getSimilarArtists(@NonNull String artistId) {
        try (Cursor cursor = performQuery(RhapsodyUris.getSimiliarArtistsUri(artistId, true, ONLINE_REQUEST_TIMEOUT), RhapsodyColumns.ARTIST_COLUMNS)) {
            List<Artist> similarArtists = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                Artist artist = Util.createTrackFromCursor(cursor, null);
                similarArtists.add(artist);
                cache.putArtist(artist);
            }
            return similarArtists;
        } catch (RhapsodyException | IllegalArgumentException e) {
            L.e(e, "getSimilarArtists(): Failed to get similar artists for artists with id = %s.", artistId);
            return null;
        }
    }

    /**
     * The top tracks list as a whole is cached, separately from the per-track entries.
     */
    @Nullable
    public List<Track> getTopTracks() {
        List<Track> cachedTopTracks = cache.getTopTracks();
        // Any non-null cached list, even an empty one, is returned without querying.
        if (cachedTopTracks != null) {
            return cachedTopTracks;
        }

        try (Cursor cursor = performQuery(RhapsodyUris.getTopTracksUri(ONLINE_REQUEST_TIMEOUT), RhapsodyColumns.TRACK_COLUMNS)) {
            List<Track> tracks = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Track track = Util.createTrackFromCursor(cursor);
                cache.putTrack(track);
                tracks.add(track);

                Album album = Util.createAlbumFromCursor(cursor, null);
                cache.putAlbum(album);

                Artist artist = Util.createTrackFromCursor(cursor, null);
                cache.putArtist(artist);
            }

            // Stored only after every row was read without error, so a failing query leaves the
            // list cache as it was.
            cache.putTopTracks(tracks);

            return tracks;
        } catch (RhapsodyException | IllegalArgumentException e) {
            L.e(e, "getTopTracks(): Failed to get top tracks.");
            return null;
        }
    }

    /**
     * Blank station ids give null, the same value as a failure, not an empty list.
     */
    @Nullable
    public List<Track> getTracksByStationId(@Nullable String stationId) {
        if (StringUtil.isBlank(stationId)) {
            return null;
        }

        // Requests the prefetch column set rather than the plain track columns; each row still
        // yields a track, album and artist, and only tracks are returned.
        try (Cursor cursor = performQuery(RhapsodyUris.getStationTracksUri(stationId, ONLINE_REQUEST_TIMEOUT), RhapsodyColumns.PREFETCH_COLUMNS)) {
            List<Track> tracks = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                Track track = Util.createTrackFromCursor(cursor);
                cache.putTrack(track);
                tracks.add(track);

                Album album = Util.createAlbumFromCursor(cursor, null);
                cache.putAlbum(album);

                Artist artist = Util.createTrackFromCursor(cursor, null);
                cache.putArtist(artist);
            }
            return tracks;
        } catch (RhapsodyException | IllegalArgumentException e) {
            L.e(e, "getTracksByStationId(): Failed to get tracks for station with id = %s.", stationId);
            return null;
        }
    }

    @Nullable
    public List<Track> getTracksByPlaylistId(@NonNull String playlistId, boolean online) {
        Uri uri;
        // Only the online URI gets a timeout value; the offline URI is built without one.
        if (online) {
            uri = RhapsodyUris.getOnlinePlaylistTracksUri(playlistId, ONLINE_REQUEST_TIMEOUT);
        } else {
            uri = RhapsodyUris.getOfflinePlaylistTracksUri(playlistId);
        }

        try (Cursor cursor = performQuery(uri, RhapsodyColumns.PREFETCH_COLUMNS)) {
            List<Track> tracks = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                // Online rows are mapped and cached directly; offline rows only supply ids.
                if (online) {
                    Track track = Util.createTrackFromCursor(cursor);
                    cache.putTrack(track);
                    tracks.add(track);

                    Album album = Util.createAlbumFromCursor(cursor, null);
                    cache.putAlbum(album);

                    Artist artist = Util.createTrackFromCursor(cursor, null);
                    cache.putArtist(artist);
                } else {
                    // delegate offline search to local content provider
                    int id = cursor.getColumnIndex("trackid");
                    String trackId = cursor.getString(id);
                    // Offline tracks are resolved through getTrack, so each uncached track costs
                    // one more query and failing ones are skipped.
                    Track track = getTrack(trackId, false);

                    if (track != null) {
                        tracks.add(track);
                    }
                }
            }
            return tracks;
        } catch (RhapsodyException | IllegalArgumentException e) {
            L.e(e, "getTracksByPlaylistId(): Failed to get tracks for play list with id = %s (online %b).", playlistId, online);
            return null;
        }
    }

    /**
     * Get tracks of album with a given ID.
     *
     * @param albumId ID of the album
     * @param online  whether online tracks are requested
     * @return the resulting list of tracks
     */
    @Nullable
    public List<Track> getTracksByAlbumId(@NonNull String albumId, boolean online) {
        // As in getTracksByPlaylistId, only the online URI is given a timeout.
        Uri uri;
        if (online) {
            uri = RhapsodyUris.getOnlineAlbumTracksUri(albumId, ONLINE_REQUEST_TIMEOUT);
        } else {
            uri = RhapsodyUris.getOfflineAlbumTracksUri(albumId);
        }

        // Unlike the playlist variant, this reads the plain track columns, and the online branch
        // caches track and artist but no album.
        try (Cursor cursor = performQuery(uri, RhapsodyColumns.TRACK_COLUMNS)) {
            List<Track> tracks = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                if (online) {
                    Track track = Util.createTrackFromCursor(cursor);
                    cache.putTrack(track);
                    tracks.add(track);

                    Artist artist = Util.createTrackFromCursor(cursor, null);
                    cache.putArtist(artist);
                } else {
                    // delegate offline search to local content provider
                    int id = cursor.getColumnIndex("trackid");
                    String trackId = cursor.getString(id);
                    Track track = getTrack(trackId, false);

                    if (track != null) {
                        tracks.add(track);
                    }
                }
            }
            return tracks;
        } catch (RhapsodyException | IllegalArgumentException e) {
            L.e(e, "getTracksByAlbumId(): Failed to get tracks for album with id = %s (online %b).", albumId, online);
            return null;
        }
    }

    /**
     * Get list of tracks.
     *
     * @param online whether online tracks are requested
     * @return resulting list of tracks
     */
    @Nullable
    public List<Track> getTracks(boolean online) {
        // Only ids are projected and no timeout is passed; every row is resolved through getTrack
        // with the same online flag.
        try (Cursor cursor = performQuery(RhapsodyUris.getTracksUri(online), new String[]{"trackid"})) {
            List<Track> tracks = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                int id = cursor.getColumnIndex("trackid");
                String trackId = cursor.getString(id);

                // Tracks already in the cache need no extra query; the others each trigger one
                // through getTrack.
                Track track = getTrack(trackId, online);
                if (track != null) {
                    tracks.add(track);
                }
            }
            return tracks;
        } catch (RhapsodyException | IllegalArgumentException e) {
            L.e(e, "getTracks(): Failed to get tracks (online %b).", online);
            return null;
        }
    }

    /**
     * Queries the resolver directly instead of using performQuery, because performQuery calls this
     * method on a null cursor and going through it would recurse.
     */
    @NonNull
    private String getErrorMessage() {
        String errorMessage = "No error message";
        // A null cursor, no row or a provider runtime exception all leave the default message in
        // place, so this method never throws.
        try (Cursor cursor = context.getContentResolver()
                                   .query(RhapsodyUris.getErrorMessageUri(), new String[]{"errorInfo"},
                                          null, null, null)) {
            if (cursor != null && cursor.moveToNext()) {
                int columnIndex = cursor.getColumnIndex("errorInfo");

                errorMessage = cursor.getString(columnIndex);
            }
        } catch (RuntimeException e) {
            L.e(e, "getErrorMessage(): ContentProvider threw runtime exception.");
        }

        // Only used in log lines after another call has failed.
        return errorMessage;
    }

    /**
     * Open a stream to the given track.
     *
     * @param track the track
     * @return the track's InputStream
     * @throws IOException        error opening track stream
     * @throws RhapsodyException if the ContentProvider threw a RuntimeException
     */
    @Nullable
    public InputStream openTrackStream(@NonNull Track track) throws IOException, RhapsodyException {
        // Blank ids give null without contacting the provider, the same value the provider's own
        // null result gives.
        String trackId = track.getId();
        if (StringUtil.isBlank(trackId)) {
            return null;
        }

        InputStream inputStream;
        Uri uri = RhapsodyUris.getTrackStreamUri(trackId);
        L.d("openTrackStream(): Open stream for track %s from uri %s.", trackId, uri);

        try {
            // The caller owns the returned stream and must close it; this method never closes it.
            inputStream = context.getContentResolver().openInputStream(uri);
        } catch (RuntimeException e) {
            throw new RhapsodyException("ContentProvider threw RuntimeException", e);
        }

        // A null stream is logged along with the provider's error message and handed back to the
        // caller as null, not thrown.
        if (inputStream == null) {
            L.e("openInputStream(): ContentProvider returned null. Error message: " + getErrorMessage());
        }

        return inputStream;
    }

    /**
     * Get cover of the album with the given ID. If the cover is already present in the cache it will be loaded from the cache. Otherwise it will be
     * fetched from the ContentProvider, scaled to the given size and stored in the cache.
     *
     * @param albumId ID of the album
     * @param online  whether the cover is requested online
     * @param width   the target image width
     * @param height  the target image height
     * @return the cover in PNG format
     * @throws IOException       error reading the cover stream
     * @throws RhapsodyException if the ContentProvider threw a RuntimeException
     */
    @Nullable
    public byte[] getCovertArt(@NonNull String albumId, boolean online, int width, int height) throws IOException, RhapsodyException {
        L.d("getCovertArt(): Album id = %s.", albumId);

        // The key holds id and size, so one album gets separate cache entries per size, for
        // example "42-300-300" and "42-100-100"; the online flag is not part of the key.
        String cacheId = String.format(Locale.US, "%s-%d-%d", albumId, width, height);

        // Check if we already have the item in the cache.
        byte[] cachedCover = cache.getCover(cacheId);

        // A hit returns the already resized PNG bytes without opening a stream.
        if (cachedCover != null) {
            return cachedCover;
        } else {
            // Uses the shorter cover timeout instead of the general request timeout.
            Uri coverUri = RhapsodyUris.getTrackCoverUri(albumId, online, ONLINE_COVER_REQUEST_TIMEOUT);

            L.d("getCovertArt(): Get cover from %s.", coverUri.toString());

            // The try-with-resources closes the provider stream on every path, including the early
            // null return.
            try (InputStream coverInputStream = context.getContentResolver().openInputStream(coverUri)) {
                if (coverInputStream == null) {
                    L.e("getCovertArt(): InputStream for cover is null. Error message: " + getErrorMessage());
                    return null;
                }

                // Reads the whole stream into memory in 1024-byte chunks until read returns -1.
                try (ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream()) {
                    int bufferSize = 1024;
                    byte[] buffer = new byte[bufferSize];
                    int length;

                    while ((length = coverInputStream.read(buffer)) != -1) {
                        byteBuffer.write(buffer, 0, length);
                    }

                    // The raw bytes are only a local value here; they are resized next and never
                    // cached as they are.
                    cachedCover = byteBuffer.toByteArray();

                    // Runs inside the outer try, so a runtime exception during decoding or scaling
                    // is also wrapped into RhapsodyException.
                    byte[] resizedCover = resizeCover(cachedCover, width, height);

                    if (resizedCover != null) {
                        // Cache the resized cover, not the raw one.
                        cache.putCover(cacheId, resizedCover);
                        // Only a successful resize is cached; when resizing gives null nothing is
                        // stored, so the next call fetches again.
                        return resizedCover;
                    }
                }
            } catch (RuntimeException e) {
                // Covers runtime failures from the provider, the stream and the resizing;
                // IOException is not caught and reaches the caller unwrapped.
                throw new RhapsodyException("ContentProvider threw RuntimeException", e);
            }

            // Reached when resizeCover returned null, meaning empty or undecodable cover data.
            return null;
        }
    }

    /**
     * Scale cover image to a certain size. It is first scaled to double size and then reduced to the target size using bilinear filtering.
     *
     * @param cover the raw cover image data
     * @param width the target image width
     * @param height the target image height
     * @return the scaled cover or null on error
     */
    @Nullable
    private byte[] resizeCover(byte[] cover, int width, int height) throws IOException {
        // Empty data is rejected before decoding, since decoding zero bytes cannot give a bitmap.
        if (cover == null || cover.length == 0) {
            L.e("resizeCover(): Returned cover byte data is null or empty");
            return null;
        } else {
            L.d("resizeCover(): Received %d. bytes of raw cover image data", cover.length);
        }

        // Convert the byte array to a proper bitmap for the Bitmap.createScaledBitmap() to work.
        Bitmap bitmap = BitmapFactory.decodeByteArray(cover, 0, cover.length);

        // BitmapFactory returns null for data it cannot decode, which ends the resize with null.
        if (bitmap == null) {
            L.e("resizeCover(): Could not decode cover bitmap. Decoder returned null.");
            return null;
        }

        // Resize the cover.
        Bitmap tempBitmap = Bitmap.createScaledBitmap(bitmap, width * 2, height * 2, true);
        // The first pass goes to twice the target and this second pass halves it, both with
        // filtering on; for a 1000x1000 source and a 150x150 target the steps are 1000 to 300 to
        // 150. Non-positive width or height make Bitmap creation throw IllegalArgumentException.
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(tempBitmap, width, height, true);

        // The intermediate and source bitmaps are recycled once the final bitmap exists, to
        // release their pixel memory early.
        tempBitmap.recycle();
        bitmap.recycle();

        // Convert the resized cover to a PNG byte array.
        try (ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream()) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteBuffer);

            // Recycled right after compressing, since only the byte array leaves this method.
            resizedBitmap.recycle();

            // Always returns PNG bytes, whatever format the provider delivered.
            return byteBuffer.toByteArray();
        }
    }

    /**
     * Get the size of the stream for the given track.
     *
     * @param track  the track
     * @param online whether the size is requested online
     * @return track size
     */
    public long getTrackSize(@NonNull Track track, boolean online) {
        // A blank id gives 0, the same value as an unknown size.
        String trackId = track.getId();
        if (StringUtil.isBlank(trackId)) {
            return 0;
        }

        long trackSize = cache.getTrackSize(trackId);
        // Only positive sizes count as cache hits, so a stored 0 or negative value never stops a
        // new query.
        if (trackSize > 0) {
            // Track size was already in the cache.
            return trackSize;
        }

        // The online flag picks which source reports the size; the cache key ignores it.
        Uri uri = RhapsodyUris.getTrackSizeUri(trackId, online, ONLINE_REQUEST_TIMEOUT);
        L.d("getTrackSize(): Requesting track size from uri %s", uri);

        try (Cursor cursor = performQuery(uri, RhapsodyColumns.TRACK_SIZE_COLUMNS)) {
            if (cursor.moveToNext()) {
                int id = cursor.getColumnIndex("size");
                trackSize = cursor.getLong(id);

                L.d("getTrackSize(): Content provider returned size %d for track id %s", trackSize, trackId);

                // Only positive sizes are cached, so a reported 0 is queried again next time.
                if (trackSize > 0) {
                    cache.putTrackSize(trackId, trackSize);
                }
            }
        } catch (RhapsodyException | IllegalArgumentException e) {
            L.e(e, "getTrackSize(): Failed to get size for track with id = %s (online %b).", trackId, online);
        }

        // Without a row or on failure this returns the value left over from the cache lookup,
        // which is not above 0.
        return trackSize;
    }

    /**
     * Same cache-then-query pattern as getAlbumById and getArtistById, and used by the offline
     * track lists to resolve ids.
     */
    @Nullable
    public Track getTrack(@Nullable String trackId, boolean online) {
        if (StringUtil.isBlank(trackId)) {
            return null;
        }

        // A cached track is returned whatever the online flag.
        Track track = cache.getTrack(trackId);

        if (track != null) {
            return track;
        }

        // Only the first row is read; no row leaves track null and caches nothing.
        try (Cursor cursor = performQuery(RhapsodyUris.getTrackUri(trackId, online, ONLINE_REQUEST_TIMEOUT), RhapsodyColumns.TRACK_COLUMNS)) {
            if (cursor.moveToNext()) {
                track = Util.createTrackFromCursor(cursor);
                cache.putTrack(track);
            }
        } catch (RhapsodyException | IllegalArgumentException e) {
            L.e(e, "getTrack(): Failed to get track with id = %s (online %b).", trackId, online);
            // Discards a track that was built but not cached before a failure, so the caller gets
            // null.
            track = null;
        }

        return track;
    }

    /**
     * Returns the merged results of all areas, or null only when every one of the three futures
     * failed.
     */
    @Nullable
    public List<SearchResult> searchAll(String searchTerm) {
        // Results are appended in a fixed order: artists first, then albums, then tracks,
        // whichever future finishes first.
        List<SearchResult> results = new ArrayList<>();

        // Launch searches for tracks, albums and artists asynchronously.
        Future<List<SearchResult>> artistsSearchResults = searchArtists(searchTerm);
        // All three searches are submitted before any get, so they run in parallel on the
        // executor.
        Future<List<SearchResult>> albumsSearchResults = searchAlbums(searchTerm);
        Future<List<SearchResult>> tracksSearchResults = searchTracks(searchTerm);

        // Becomes true as soon as any future returns normally, even if its list is null.
        boolean hasAnySearchSucceeded = false;

        // Get artist search result and add it to totals result.
        try {
            // Blocks until the artist search finishes; search has no timeout of its own here.
            List<SearchResult> artistSearchResults = artistsSearchResults.get();

            if (artistSearchResults != null) {
                results.addAll(artistSearchResults);
            }

            // A completed future counts as success even with a null list, since search returns
            // null for the errors it catches itself.
            hasAnySearchSucceeded = true;
        } catch (InterruptedException | ExecutionException e) {
            // Timeouts delivered as the cause are not logged; other failures are logged and the
            // next area is still collected.
            if (!(e.getCause() instanceof RhapsodyTimeoutException)) {
                L.e(e, "searchAll(): Failed to retrieve artist search result for search term = %s", searchTerm);
            }
        }

        // Get album  search result and add it to totals result.
        try {
            List<SearchResult> albumSearchResults = albumsSearchResults.get();

            if (albumSearchResults != null) {
                results.addAll(albumSearchResults);
            }

            hasAnySearchSucceeded = true;
        } catch (InterruptedException | ExecutionException e) {
            if (!(e.getCause() instanceof RhapsodyTimeoutException)) {
                L.e(e, "searchAll(): Failed to retrieve album search result for search term = %s", searchTerm);
            }
        }

        // Get track search result and add it to totals result.
        try {
            List<SearchResult> trackSearchResults = tracksSearchResults.get();

            if (trackSearchResults != null) {
                results.addAll(trackSearchResults);
            }

            hasAnySearchSucceeded = true;
        } catch (InterruptedException | ExecutionException e) {
            if (!(e.getCause() instanceof RhapsodyTimeoutException)) {
                L.e(e, "searchAll(): Failed to retrieve track search result for search term = %s", searchTerm);
            }
        }

        // For example, artists failing, albums returning null and tracks returning two hits gives
        // a list of two, while three failed futures give null.
        if (!hasAnySearchSucceeded) {
            results = null;
        }

        return results;
    }

    /**
     * Searches for the given searchTerm in a specific search area (artists, albums or tracks).
     *
     * @param searchTerm string used to search
     * @param searchType which area to search (artists, albums or tracks)
     * @return List of SearchResult statistics
     */
    @Nullable
    public List<SearchResult> searchForType(@NonNull String searchTerm, @NonNull SearchType searchType) {
        // Starts one search task and then blocks on it, so unlike searchAll there is no
        // parallelism.
        Future<List<SearchResult>> result;
        switch (searchType) {
            case ALBUM:
                result = searchAlbums(searchTerm);
                break;
            case ARTIST:
                result = searchArtists(searchTerm);
                break;
            // Covers the track type and any other value not listed, so an unknown type runs a
            // track search.
            default:
                result = searchTracks(searchTerm);
                break;
        }

        List<SearchResult> resultList = null;

        try {
            // A failed get leaves resultList null; a null result from search itself is also
            // returned as null.
            resultList = result.get();
        } catch (InterruptedException | ExecutionException e) {
            L.e(e, "searchForType(): Failed to retrieve search result for type %s and search term %s", searchType, searchTerm);
        }

        return resultList;
    }

    /**
     * The three submit helpers differ only in the Callable they hand to the shared executor.
     */
    @NonNull
    private Future<List<SearchResult>> searchTracks(String searchTerm) {
        return executorService.submit(new SearchTracksListCallback(searchTerm));
    }

    @NonNull
    private Future<List<SearchResult>> searchArtists(String searchTerm) {
        return executorService.submit(new SearchArtistsCallback(searchTerm));
    }

    @NonNull
    private Future<List<SearchResult>> searchAlbums(String searchTerm) {
        return executorService.submit(new SearchAlbumsCallback(searchTerm));
    }

    /**
     * Perform a search in a specific area (tracks, albums, artists...).
     *
     * @param searchArea The search area (tracks, albums or artists)
     * @param searchTerm Search term used for search
     * @return List of SearchResults
     */
    @Nullable
    private List<SearchResult> search(@NonNull SearchArea searchArea, @NonNull String searchTerm) {
        // Result count per area is limited to LIMIT_SEARCH_RESULTS, so with ten track rows up to
        // ten extra album queries follow.
        Uri uri = RhapsodyUris.getSearchUri(searchArea, searchTerm, LIMIT_SEARCH_RESULTS, ONLINE_REQUEST_TIMEOUT);
        L.i("search(): Querying search uri = %s.", uri);

        // Runs on an executor thread, so the cache and performQuery are used from several threads
        // at once during searchAll.
        try (Cursor cursor = performQuery(uri, RhapsodyColumns.SEARCH_COLUMNS)) {
            List<SearchResult> searchResults = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                int index = cursor.getColumnIndex("contentid");
                String contentId = cursor.getString(index);

                index = cursor.getColumnIndex("displayName");
                String displayName = cursor.getString(index);

                index = cursor.getColumnIndex("artistid");
                String artistId = cursor.getString(index);

                index = cursor.getColumnIndex("artistname");
                String artistName = cursor.getString(index);

                // Empty strings rather than null, so albums and artists get empty album fields in
                // their SearchResult.
                String albumName = "";
                String albumId = "";
                String artUrl;
                // Tracks build the art path from their album id, albums and artists from their content id.
                if (searchArea == SearchArea.TRACKS) {
                    // Track rows carry an album id, which is queried online to fill the album
                    // name.
                    index = cursor.getColumnIndex("albumid");
                    albumId = cursor.getString(index);

                    // A failure of this inner album query leaves through the outer catch, so one
                    // bad album ends the whole search with null.
                    try (Cursor albumCursor = performQuery(
                            RhapsodyUris.getAlbumUri(albumId, true, ONLINE_REQUEST_TIMEOUT),
                            RhapsodyColumns.ALBUM_COLUMNS)) {
                        if (albumCursor.moveToFirst()) {
                            index = albumCursor.getColumnIndex("albumname");
                            albumName = albumCursor.getString(index);
                        }
                    }

                    // Tracks point their artwork path at their album; albums and artists below use
                    // their own content id.
                    artUrl = "library/albumArtwork/" + albumId;
                } else {
                    artUrl = "library/albumArtwork/" + contentId;
                }

                // Each row gives exactly one SearchResult, whatever the area.
                SearchResult searchResult = new SearchResult(searchArea, contentId, displayName, artistName, artUrl, albumName, albumId);
                searchResults.add(searchResult);

                // The artist is cached only when its name is not blank, so rows without a name add
                // no artist entry.
                if (!StringUtil.isBlank(artistName)) {
                    Artist artist = new Artist(artistId, artistName);
                    cache.putArtist(artist);
                }

                // Besides the artist, album rows cache an Album and track rows a Track built from
                // the same row; artist rows add nothing more.
                switch (searchArea) {
                    case ALBUMS:
                        index = cursor.getColumnIndex("artistid");
                        String albumArtistId = cursor.getString(index);

                        Album album = new Album(searchResult.getContentId(), searchResult.getDisplayName(), albumArtistId);
                        cache.putAlbum(album);
                        break;

                    // The album id and artist id are read again although the track branch above
                    // already read the album id.
                    case TRACKS:
                        index = cursor.getColumnIndex("albumid");
                        String trackAlbumId = cursor.getString(index);

                        index = cursor.getColumnIndex("artistid");
                        String trackArtistId = cursor.getString(index);

                        index = cursor.getColumnIndex("duration");
                        int duration = cursor.getInt(index);

                        // The cached track takes its id and name from the SearchResult, plus
                        // artist id, album id and duration from the row.
                        Track track = new Track(searchResult.getContentId(), searchResult.getDisplayName(), trackArtistId, trackAlbumId, duration);
                        cache.putTrack(track);
                        break;

                    default:
                        break;
                }
            }
            return searchResults;
        } catch (RhapsodyException | IllegalArgumentException e) {
            L.e(e, "search(): Failed to search in area = %s for term = %s.", searchArea, searchTerm);
        }

        return null;
    }

    /**
     * Send playlist metering report
     *
     * @param trackId   the id of the playback track
     * @param bitrate   the bitrate of the playback track
     * @param isOnline  if track is streamed from online or streamed from device
     * @param fromAlbum if track is played from an album rather than a playlist
     * @param duration  how long the track was played
     * @return true on success, otherwise false
     */
    public boolean sendPlaylistMeteringReport(@NonNull String trackId, @NonNull String bitrate, boolean isOnline, boolean fromAlbum, int duration) {
        // All parameters are logged at verbose level before the report is sent.
        L.v("sendPlaylistMeteringReport(): Sending playlist metering report: TrackId = %s, Bitrate = %s, isOnline = %b, fromAlbum = %b, Duration = %d",
                trackId, bitrate, isOnline, fromAlbum, duration);

        // The report is sent by querying a URI built from the parameters; no timeout is passed for
        // this report.
        try (Cursor cursor = performQuery(RhapsodyUris.getPlaylistMeteringUri(trackId, bitrate, isOnline, fromAlbum, duration), RhapsodyColumns
                .METERING_COLUMNS)) {
            // No row means no confirmation, so the method falls through to false.
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("success");
                String success = cursor.getString(index);

                L.v("sendPlaylistMeteringReport(): Metering Report: success = %s", success);

                // Case-insensitive after trimming, so " TRUE " counts as success while "1" or
                // "yes" do not.
                return String.valueOf(true).equalsIgnoreCase(success.trim());
            }
        } catch (RhapsodyException | IllegalArgumentException e) {
            L.e(e, "sendPlaylistMeteringReport(): Failed to send playlist metering report.");
        }

        return false;
    }

    /**
     * Send station metering report
     *
     * @param trackId   The playback track's id.
     * @param bitrate   The playback track's bitrate
     * @param isOnline  True if the track is streamed from online, otherwise false
     * @param stationId The radio station's id
     * @param duration  How long the track was played
     * @return True on success, otherwise false
     */
    public boolean sendStationMeteringReport(@NonNull String trackId, @NonNull String bitrate, boolean isOnline, @NonNull String stationId, int duration) {
        // Same flow as the playlist report; only the URI builder and its station argument differ.
        L.v("sendStationMeteringReport(): Sending station metering report: StationId = %s, TrackId = %s, Bitrate = %s, isOnline = %b, Duration = %d",
                stationId, trackId, bitrate, isOnline, duration);

        // Like the playlist report, this URI gets no timeout value.
        try (Cursor cursor = performQuery(RhapsodyUris.getStationMeteringUri(trackId, bitrate, isOnline, stationId, duration), RhapsodyColumns
                .METERING_COLUMNS)) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("success");
                String result = cursor.getString(index);

                L.v("sendStationMeteringReport(): Metering Report: success = %s.", result);

                // The same "true" comparison as the playlist report decides the result.
                return String.valueOf(true).equalsIgnoreCase(result.trim());
            }
        } catch (RhapsodyException | IllegalArgumentException e) {
            L.e(e, "sendStationMeteringReport(): Failed to station send metering report.");
        }

        return false;
    }

    /**
     * Send station skip metering report
     *
     * @param trackId   the id of the playback track
     * @param stationId the id of the radio station
     * @return True on success, otherwise false
     */
    public boolean sendStationSkipReport(@NonNull String trackId, @NonNull String stationId) {
        L.v("sendStationSkipReport(): Sending station skip report: StationId = %s, TrackId = %s", stationId, trackId);

        // Unlike the other two reports, the skip report URI is given ONLINE_REQUEST_TIMEOUT, so an
        // empty slow answer counts as a timeout and returns false.
        try (Cursor cursor = performQuery(RhapsodyUris.getSkipMeteringUri(trackId, stationId, ONLINE_REQUEST_TIMEOUT), RhapsodyColumns.METERING_COLUMNS)) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("success");
                String success = cursor.getString(index);

                L.v("sendStationSkipReport(): Metering Report: success = %s.", success);

                // Success again needs the trimmed value to equal "true", ignoring case.
                return String.valueOf(true).equalsIgnoreCase(success.trim());
            }
        } catch (RhapsodyException | IllegalArgumentException e) {
            L.e(e, "sendStationMeteringReport(): Failed to station skip send metering report.");
        }

        return false;
    }

    /**
     * Get playback info (bitrate, etc).
     *
     * @return the playback info
     */
    @Nullable
    public PlaybackInfo getPlaybackInfo() {
        // This URI is built without a timeout, and only the first row is read.
        try (Cursor cursor = performQuery(RhapsodyUris.getPlaybackInfoUri(), RhapsodyColumns.PLAYBACK_INFO_COLUMNS)) {
            if (cursor.moveToFirst()) {
                int bitRateIndex = cursor.getColumnIndex("bitrate");
                String bitrate = cursor.getString(bitRateIndex);

                int isOnlineIndex = cursor.getColumnIndex("online");
                // Boolean.valueOf is true only for "true" in any letter case; null or any other
                // text gives false.
                boolean isOnline = Boolean.valueOf(cursor.getString(isOnlineIndex));

                return new PlaybackInfo(bitrate, isOnline);
            }
        } catch (RhapsodyException | IllegalArgumentException e) {
            L.e(e, "getPlaybackInfo(): Failed to get playback info.");
        }

        // Null both for an empty cursor and for a failed query.
        return null;
    }

    /**
     * Closes the cache first; with immediately true, running searches are interrupted via
     * shutdownNow, otherwise already submitted searches may still finish but no new ones are
     * accepted.
     */
    public void shutdown(boolean immediately) {
        // Searches still running after this point may write to a cache that is already closed.
        cache.close();

        // Either way the executor cannot be restarted, so this client should not be used for
        // searching afterwards.
        if (immediately) {
            executorService.shutdownNow();
        } else {
            executorService.shutdown();
        }
    }

    /**
     * Inner (non-static) class so call() can reach the outer search method and its cache; it binds
     * the term to the track area.
     */
    private class SearchTracksListCallback implements Callable<List<SearchResult>> {
        @NonNull
        private final String searchTerm;

        SearchTracksListCallback(@NonNull String searchTerm) {
            this.searchTerm = searchTerm;
        }

        @Nullable
        @Override
        public List<SearchResult> call() throws Exception {
            // Returns null when search caught an error, so the future completes normally instead
            // of failing.
            return search(SearchArea.TRACKS, searchTerm);
        }
    }

    /**
     * Same shape as the track Callable, fixed to the album area.
     */
    private class SearchAlbumsCallback implements Callable<List<SearchResult>> {
        @NonNull
        private final String searchTerm;

        SearchAlbumsCallback(@NonNull String searchTerm) {
            this.searchTerm = searchTerm;
        }

        @Nullable
        @Override
        public List<SearchResult> call() throws Exception {
            return search(SearchArea.ALBUMS, searchTerm);
        }
    }

    /**
     * Same shape again, fixed to the artist area.
     */
    private class SearchArtistsCallback implements Callable<List<SearchResult>> {
        @NonNull
        private final String searchTerm;

        SearchArtistsCallback(@NonNull String searchTerm) {
            this.searchTerm = searchTerm;
        }

        @Nullable
        @Override
        public List<SearchResult> call() throws Exception {
            return search(SearchArea.ARTISTS, searchTerm);
        }
    }

    /**
     * Checked base type for provider failures; the timeout and null-cursor subtypes derive from
     * it, so catching it also catches both.
     */
    public static class RhapsodyException extends Exception {
        private static final long serialVersionUID = -2848405285398869798L;

        RhapsodyException(@NonNull String s, @Nullable Throwable throwable) {
            super(s, throwable);
        }

        RhapsodyException(@NonNull String s) {
            super(s);
        }
    }

    /**
     * Thrown by performQuery when a query reached its timeout parameter and returned no rows.
     */
    public static class RhapsodyTimeoutException extends RhapsodyException {
        private static final long serialVersionUID = 3735789964473239409L;

        RhapsodyTimeoutException(@NonNull String s) {
            super(s);
        }
    }

    /**
     * Thrown by performQuery for a null cursor; getContentProviderVersion catches it on its own to
     * trigger the unlock-and-retry path.
     */
    public static class RhapsodyCursorNullException extends RhapsodyException {
        private static final long serialVersionUID = 651130513300132268L;

        /**
         * Its message is fixed, so the provider's own error text appears only in the log line
         * written before it is thrown.
         */
        RhapsodyCursorNullException() {
            super("Cursor is null");
        }
    }
}
