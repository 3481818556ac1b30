/*
 * Builds content-scheme URIs for queries and reports sent to one external content provider, all
 * rooted at AUTHORITY and the single path segment data. Each static method starts from getBaseUri,
 * appends one to three path segments from the constants below, then adds query parameters such as
 * an id, an online flag and often a timeout, and returns a new immutable Uri; no state is kept
 * between calls. Most methods that take an online flag add timeout only when it is true, while
 * methods without a flag either hard-code online=true or leave it out. The metering methods
 * describe plays and skips rather than lookups, tagging plays with a playbackContext of ALBUM,
 * PLAYLIST or STATION.
 */
package de.ixmevex.napster;

import android.content.ContentResolver;
import android.net.Uri;
import android.support.annotation.NonNull;

class RhapsodyUris {

    /**
     * Authority of the provider that every URI addresses, so changing it redirects all methods at
     * once.
     */
    private static final String AUTHORITY = "com.rhapsody.providers";

    /**
     * Root segment of every URI; getBaseUri sets it with path(), and every later segment is
     * appended after it.
     */
    private static final String BASE_PATH = "data";

    private static final String GENRES_PATH = "genres";

    private static final String STATIONS_PATH = "stations";

    private static final String TOP_PATH = "top";

    private static final String POPULAR_PATH = "popular";

    private static final String GENRE_PATH = "genre";

    private static final String ARTIST_PATH = "artist";

    private static final String TRACKS_PATH = "tracks";

    /**
     * Holds the same text as TRACKS_PATH, ALBUM_TRACKS_PATH and PLAYLIST_TRACKS_PATH; editing one
     * of them changes only the URIs that use that constant.
     */
    private static final String STATIONS_TRACKS_PATH = "tracks";

    private static final String ALBUM_TRACKS_PATH = "tracks";

    private static final String PLAYLIST_TRACKS_PATH = "tracks";

    private static final String TRACK_PATH = "track";

    private static final String TRACK_SIZE_PATH = "size";

    private static final String FILE_PATH = "file";

    private static final String ART_PATH = "art";

    private static final String ALBUMS_PATH = "albums";

    private static final String ALBUM_PATH = "album";

    private static final String ARTIST_ALBUMS_PATH = "albums";

    private static final String ARTISTS_PATH = "artists";

    private static final String PLAYLIST_PATH = "playlist";

    private static final String PLAYLISTS_PATH = "playlists";

    private static final String SEARCH_PATH = "search";

    private static final String RADIO_PATH = "radio";

    private static final String USER_PATH = "user";

    private static final String INFO_PATH = "info";

    private static final String SKIP_PATH = "skip";

    private static final String METERING_PATH = "metering";

    private static final String PLAY_PATH = "play";

    private static final String PLAYBACK_PATH = "playback";

    private static final String DOWNLOAD_PATH = "download";

    private static final String NEW_RELEASES_PATH = "newreleases";

    private static final String ERROR_MESSAGE_PATH = "errormessage";

    private static final String SIMILAR_PATH = "similar";

    private static final String FEATURED_PATH = "featured";

    private static final String TRACK_DETAILS_PATH = "trackdetails";

    private static final String STAFF_PICKS_PATH = "staffpicks";

    private static final String MIX_DECADE_PATH = "decademix";

    private static final String MIX_GENRE_PATH = "genremix";

    private static final String MIX_THEME_PATH = "thememix";

    private static final String LABEL_SPOTLIGHT_PATH = "labelspotlight";

    private static final String UNLOCK_PATH = "unlock";

    private static final String SCREEN_PATH = "screen";

    private static final String VERSION_PATH = "version";

    private static final String LIBRARY_PATH = "library";

    /**
     * Values for the playbackContext query parameter: ALBUM or PLAYLIST come from
     * getPlaylistMeteringUri depending on inAlbum, STATION from getStationMeteringUri.
     */
    private static final String CONTEXT_ALBUM = "ALBUM";

    private static final String CONTEXT_PLAYLIST = "PLAYLIST";

    private static final String CONTEXT_STATION = "STATION";

    @NonNull
    private static Uri getBaseUri() {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(AUTHORITY).path(BASE_PATH).build();
    }

    @NonNull
    static Uri getVersionUri() {
        return getBaseUri().buildUpon().appendPath(VERSION_PATH).build();
    }

    @NonNull
    static Uri getUnlockScreenUri() {
        return getBaseUri().buildUpon().appendPath(UNLOCK_PATH).appendPath(SCREEN_PATH).build();
    }

    /**
     * Example: (true, 3000) gives base/playlist?online=true&timeout=3000, while (false, 3000)
     * gives base/playlist?online=false, because timeout is added only for online lookups.
     */
    @NonNull
    static Uri getPlaylistUri(boolean online, int timeout) {
        Uri.Builder builder = getBaseUri().buildUpon().appendPath(PLAYLIST_PATH);
        builder.appendQueryParameter("online", String.valueOf(online));
        if (online) {
            builder.appendQueryParameter("timeout", String.valueOf(timeout));
        }
        return builder.build();
    }

    /**
     * Network-only lookups like this one always send online=true and a timeout; the timeout is
     * written as decimal text with no range check, so zero or negative values pass through
     * unchanged.
     */
    @NonNull
    static Uri getLibraryStationsUri(int timeout) {
        return getBaseUri().buildUpon().appendPath(STATIONS_PATH).appendPath(LIBRARY_PATH).appendQueryParameter("online", String.valueOf(true)).appendQueryParameter("timeout", String.valueOf(timeout)).build();
    }

    @NonNull
    static Uri getTopStationsUri(int timeout) {
        return getBaseUri().buildUpon().appendPath(STATIONS_PATH).appendPath(POPULAR_PATH).appendQueryParameter("online", String.valueOf(true)).appendQueryParameter("timeout", String.valueOf(timeout)).build();
    }

    @NonNull
    static Uri getGenresUri(int timeout) {
        return getBaseUri().buildUpon().appendPath(GENRES_PATH).appendPath(TOP_PATH).appendQueryParameter("online", String.valueOf(true)).appendQueryParameter("timeout", String.valueOf(timeout)).build();
    }

    /**
     * Here the genre id goes in the id parameter, whereas the genre top-list methods below send it
     * as genre_id under the top path.
     */
    @NonNull
    static Uri getGenreStationsUri(@NonNull String genreId, int timeout) {
        return getBaseUri().buildUpon().appendPath(STATIONS_PATH).appendPath(GENRE_PATH).appendQueryParameter("id", genreId).appendQueryParameter("online", String.valueOf(true)).appendQueryParameter("timeout", String.valueOf(timeout)).build();
    }

    /**
     * Same top/tracks path that getTopTracksUri builds, narrowed by the genre_id parameter.
     */
    @NonNull
    static Uri getGenreTopTracksUri(@NonNull String genreId, int timeout) {
        return getBaseUri().buildUpon().appendPath(TOP_PATH).appendPath(TRACKS_PATH).appendQueryParameter("genre_id", genreId).appendQueryParameter("online", String.valueOf(true)).appendQueryParameter("timeout", String.valueOf(timeout)).build();
    }

    @NonNull
    static Uri getGenreTopAlbumsUri(@NonNull String genreId, int timeout) {
        return getBaseUri().buildUpon().appendPath(TOP_PATH).appendPath(ALBUMS_PATH).appendQueryParameter("genre_id", genreId).appendQueryParameter("online", String.valueOf(true)).appendQueryParameter("timeout", String.valueOf(timeout)).build();
    }

    /**
     * Uses the singular artist segment after top, the same path as getTopArtistsUri, with genre_id
     * added.
     */
    @NonNull
    static Uri getGenreTopArtists(@NonNull String genreId, int timeout) {
        return getBaseUri().buildUpon().appendPath(TOP_PATH).appendPath(ARTIST_PATH).appendQueryParameter("genre_id", genreId).appendQueryParameter("online", String.valueOf(true)).appendQueryParameter("timeout", String.valueOf(timeout)).build();
    }

    @NonNull
    static Uri getArtistStationUri(@NonNull String artistId, int timeout) {
        return getBaseUri().buildUpon().appendPath(STATIONS_PATH).appendPath(ARTIST_PATH).appendQueryParameter("id",
                artistId).appendQueryParameter("online", String.valueOf(true)).appendQueryParameter("timeout", String.valueOf(timeout)).build();
    }

    /**
     * Station tracks sit under stations/tracks and are keyed by the station id in the id
     * parameter.
     */
    @NonNull
    static Uri getStationTracksUri(@NonNull String stationId, int timeout) {
        return getBaseUri().buildUpon().appendPath(STATIONS_PATH).appendPath(STATIONS_TRACKS_PATH).appendQueryParameter("id", stationId).appendQueryParameter("online", String.valueOf(true)).appendQueryParameter("timeout", String.valueOf(timeout)).build();
    }

    /**
     * Offline variants send online=false and no timeout at all, so they carry only the path and
     * the id.
     */
    @NonNull
    static Uri getOfflinePlaylistTracksUri(@NonNull String playlistId) {
        return getBaseUri().buildUpon().appendPath(PLAYLIST_PATH).appendPath(PLAYLIST_TRACKS_PATH).appendQueryParameter("id", playlistId).appendQueryParameter("online", String.valueOf(false)).build();
    }

    @NonNull
    static Uri getOfflineAlbumTracksUri(@NonNull String albumId) {
        return getBaseUri().buildUpon().appendPath(ALBUM_PATH).appendPath(ALBUM_TRACKS_PATH).appendQueryParameter("id", albumId).appendQueryParameter("online", String.valueOf(false)).build();
    }

    /**
     * Parameters appear in the order id, online, then timeout, and timeout only when online is
     * true.
     */
    @NonNull
    static Uri getTrackUri(@NonNull String trackId, boolean online, int timeout) {
        Uri.Builder builder = getBaseUri().buildUpon().appendPath(TRACK_PATH).appendQueryParameter("id", trackId).appendQueryParameter("online", String.valueOf(online));
        if (online) {
            builder.appendQueryParameter("timeout", String.valueOf(timeout));
        }
        return builder.build();
    }

    /**
     * Takes an online flag but never a timeout, so even online=true yields just
     * base/tracks?online=true.
     */
    @NonNull
    static Uri getTracksUri(boolean online) {
        return getBaseUri().buildUpon().appendPath(TRACKS_PATH).appendQueryParameter("online", String.valueOf(online)).build();
    }

    /**
     * Sends neither online nor timeout; the track id after track/file is the only parameter.
     */
    @NonNull
    static Uri getTrackStreamUri(@NonNull String trackId) {
        return getBaseUri().buildUpon().appendPath(TRACK_PATH).appendPath(FILE_PATH).appendQueryParameter("id", trackId).build();
    }

    /**
     * Keyed by an album id that is sent as artid rather than id, under the track/file/art path.
     */
    @NonNull
    static Uri getTrackCoverUri(@NonNull String albumId, boolean online, int timeout) {
        Uri.Builder builder = getBaseUri().buildUpon().appendPath(TRACK_PATH).appendPath(FILE_PATH).appendPath(ART_PATH)
                .appendQueryParameter("artid", albumId)
                .appendQueryParameter("online", String.valueOf(online));
        if (online) {
            builder.appendQueryParameter("timeout", String.valueOf(timeout));
        }

        return builder.build();
    }

    /**
     * Same online and timeout rule as getTrackUri, under the track/size path.
     */
    @NonNull
    static Uri getTrackSizeUri(@NonNull String trackId, boolean online, int timeout) {
        Uri.Builder builder = getBaseUri().buildUpon().appendPath(TRACK_PATH).appendPath(TRACK_SIZE_PATH)
                                .appendQueryParameter("id", trackId)
                                .appendQueryParameter("online", String.valueOf(online));
        if (online) {
            builder.appendQueryParameter("timeout", String.valueOf(timeout));
        }
        return builder.build();
    }

    @NonNull
    static Uri getAlbumsUri(boolean online, int timeout) {
        Uri.Builder builder = getBaseUri().buildUpon().appendPath(ALBUMS_PATH).appendQueryParameter("online", String.valueOf(online));
        if (online) {
            builder.appendQueryParameter("timeout", String.valueOf(timeout));
        }
        return builder.build();
    }

    @NonNull
    static Uri getAlbumUri(@NonNull String albumId, boolean online, int timeout) {
        Uri.Builder builder = getBaseUri().buildUpon().appendPath(ALBUM_PATH)
        .appendQueryParameter("id", albumId).appendQueryParameter("online", String.valueOf(online));
        if (online) {
            builder.appendQueryParameter("timeout", String.valueOf(timeout));
        }
        return builder.build();
    }

    @NonNull
    static Uri getArtistAlbumsUri(@NonNull String artistId, boolean online, int timeout) {
        Uri.Builder builder = getBaseUri().buildUpon().appendPath(ARTIST_PATH).appendPath(ALBUMS_PATH).appendQueryParameter("id", artistId).appendQueryParameter("online", String.valueOf(online));
        if (online) {
            builder.appendQueryParameter("timeout", String.valueOf(timeout));
        }
        return builder.build();
    }

    /**
     * Like getArtistAlbumsUri with an extra library segment, giving the path
     * artist/albums/library.
     */
    @NonNull
    static Uri getArtistAlbumsLibraryUri(@NonNull String artistId, boolean online, int timeout) {
        Uri.Builder builder = getBaseUri().buildUpon().appendPath(ARTIST_PATH).appendPath(ALBUMS_PATH).appendPath(LIBRARY_PATH)
                .appendQueryParameter("id", artistId)
                .appendQueryParameter("online", String.valueOf(online));
        if (online) {
            builder.appendQueryParameter("timeout", String.valueOf(timeout));
        }

        return builder.build();
    }

    @NonNull
    static Uri getArtistsUri(boolean online, int timeout) {
        Uri.Builder builder = getBaseUri().buildUpon().appendPath(ARTISTS_PATH).appendQueryParameter("online", String.valueOf(online));
        if (online) {
            builder.appendQueryParameter("timeout", String.valueOf(timeout));
        }
        return builder.build();
    }

    @NonNull
    static Uri getArtistUri(@NonNull String artistId, boolean online, int timeout) {
        Uri.Builder builder = getBaseUri().buildUpon().appendPath(ARTIST_PATH).appendQueryParameter("id", artistId).appendQueryParameter("online", String.valueOf(online));
        if (online) {
            builder.appendQueryParameter("timeout", String.valueOf(timeout));
        }
        return builder.build();
    }

    /**
     * Always sends online=true but, unlike most online lookups, no timeout.
     */
    @NonNull
    static Uri getArtistTracksUri(@NonNull String artistId) {
        return getBaseUri().buildUpon().appendPath(ARTIST_PATH).appendPath(TRACKS_PATH).appendQueryParameter("id", artistId).appendQueryParameter("online", String.valueOf(true)).build();
    }

    /**
     * Unlike the other builders, the query string is assembled by hand and set with encodedQuery,
     * so no value is encoded here; query must already be URI-encoded, since a raw & or = inside it
     * would split or change the parameters. Example: (TRACKS, "rain", 20, 5000) gives
     * base/search?query=rain&searchArea=2&limit=20&timeout=5000&online=true.
     */
    @NonNull
    static Uri getSearchUri(@NonNull SearchArea searchArea, @NonNull String query, int limit, int timeout) {
        return getBaseUri().buildUpon().appendPath(SEARCH_PATH).encodedQuery("query=" + query + "&searchArea=" + searchArea.getStringValue() + "&limit=" + limit + "&timeout=" + timeout + "&online=" + String.valueOf(true)).build();
    }

    /**
     * The track id goes in a parameter named trackId, not id, under download/track.
     */
    @NonNull
    static Uri getDownloadTrackUri(@NonNull String trackId, int timeout) {
        return getBaseUri().buildUpon().appendPath(DOWNLOAD_PATH).appendPath(TRACK_PATH).appendQueryParameter("trackId", trackId).appendQueryParameter("timeout", String.valueOf(timeout)).appendQueryParameter("online", String.valueOf(true)).build();
    }

    /**
     * Path artist/top/albums, keyed by the artist id in the id parameter.
     */
    @NonNull
    static Uri getTopAlbumsOfArtistUri(@NonNull String artistId, int timeout) {
        return getBaseUri().buildUpon().appendPath(ARTIST_PATH).appendPath(TOP_PATH).appendPath(ALBUMS_PATH).appendQueryParameter("id", artistId).appendQueryParameter("timeout", String.valueOf(timeout)).appendQueryParameter("online", String.valueOf(true)).build();
    }

    @NonNull
    static Uri getTopAlbumsUri(int timeout) {
        return getBaseUri().buildUpon().appendPath(TOP_PATH).appendPath(ALBUMS_PATH).appendQueryParameter("timeout", String.valueOf(timeout)).appendQueryParameter("online", String.valueOf(true)).build();
    }

    @NonNull
    static Uri getTopArtistsUri(int timeout) {
        return getBaseUri().buildUpon().appendPath(TOP_PATH).appendPath(ARTIST_PATH).appendQueryParameter("timeout", String.valueOf(timeout)).appendQueryParameter("online", String.valueOf(true)).build();
    }

    /**
     * Path albums/newreleases with no filter; getGenreNewReleasesUri adds genre_id to the same
     * path.
     */
    @NonNull
    static Uri getNewReleasesUri(int timeout) {
        return getBaseUri().buildUpon().appendPath(ALBUMS_PATH).appendPath(NEW_RELEASES_PATH).appendQueryParameter("timeout", String.valueOf(timeout)).appendQueryParameter("online", String.valueOf(true)).build();
    }

    /**
     * Path albums/staffpicks, sibling of the new-releases list under albums.
     */
    @NonNull
    static Uri getStaffPicksUri(int timeout) {
        return getBaseUri().buildUpon().appendPath(ALBUMS_PATH).appendPath(STAFF_PICKS_PATH).appendQueryParameter("timeout", String.valueOf(timeout)).appendQueryParameter("online", String.valueOf(true)).build();
    }

    @NonNull
    static Uri getFeaturedPlaylistsUri(int timeout) {
        return getBaseUri().buildUpon().appendPath(PLAYLISTS_PATH).appendPath(FEATURED_PATH).appendQueryParameter("timeout", String.valueOf(timeout)).appendQueryParameter("online", String.valueOf(true)).build();
    }

    /**
     * Online playlist tracks come from playlist/trackdetails, while the offline variant uses
     * playlist/tracks with online=false.
     */
    @NonNull
    static Uri getOnlinePlaylistTracksUri(@NonNull String id, int timeout) {
        return getBaseUri().buildUpon().appendPath(PLAYLIST_PATH).appendPath(TRACK_DETAILS_PATH).appendQueryParameter("timeout", String.valueOf(timeout)).appendQueryParameter("id", id).appendQueryParameter("online", String.valueOf(true)).build();
    }

    /**
     * The decade, genre and theme mixes and the label spotlight each extend playlists/featured by
     * one more segment.
     */
    @NonNull
    static Uri getDecadeMixUri(int timeout) {
        return getBaseUri().buildUpon().appendPath(PLAYLISTS_PATH).appendPath(FEATURED_PATH).appendPath(MIX_DECADE_PATH).appendQueryParameter("timeout", String.valueOf(timeout)).appendQueryParameter("online", String.valueOf(true)).build();
    }

    @NonNull
    static Uri getGenreMixUri(int timeout) {
        return getBaseUri().buildUpon().appendPath(PLAYLISTS_PATH).appendPath(FEATURED_PATH).appendPath(MIX_GENRE_PATH).appendQueryParameter("timeout", String.valueOf(timeout)).appendQueryParameter("online", String.valueOf(true)).build();
    }

    @NonNull
    static Uri getThemeMixUri(int timeout) {
        return getBaseUri().buildUpon().appendPath(PLAYLISTS_PATH).appendPath(FEATURED_PATH).appendPath(MIX_THEME_PATH).appendQueryParameter("timeout", String.valueOf(timeout)).appendQueryParameter("online", String.valueOf(true)).build();
    }

    @NonNull
    static Uri getLabelSpotlightUri(int timeout) {
        return getBaseUri().buildUpon().appendPath(PLAYLISTS_PATH).appendPath(FEATURED_PATH).appendPath(LABEL_SPOTLIGHT_PATH).appendQueryParameter("timeout", String.valueOf(timeout)).appendQueryParameter("online", String.valueOf(true)).build();
    }

    /**
     * Online album tracks come from album/trackdetails, while the offline variant uses
     * album/tracks.
     */
    @NonNull
    static Uri getOnlineAlbumTracksUri(@NonNull String id, int timeout) {
        return getBaseUri().buildUpon().appendPath(ALBUM_PATH).appendPath(TRACK_DETAILS_PATH).appendQueryParameter("id", id).appendQueryParameter("timeout", String.valueOf(timeout)).appendQueryParameter("online", String.valueOf(true)).build();
    }

    @NonNull
    static Uri getTopTracksUri(int timeout) {
        return getBaseUri().buildUpon().appendPath(TOP_PATH).appendPath(TRACKS_PATH).appendQueryParameter("timeout", String.valueOf(timeout)).appendQueryParameter("online", String.valueOf(true)).build();
    }

    /**
     * Sends timeout whatever online is, unlike the other builders that take an online flag.
     */
    @NonNull
    static Uri getSimiliarArtistsUri(@NonNull String id, boolean online, int timeout) {
        return getBaseUri().buildUpon().appendPath(ARTIST_PATH).appendPath(SIMILAR_PATH).appendQueryParameter("id", id).appendQueryParameter("timeout", String.valueOf(timeout)).appendQueryParameter("online", String.valueOf(online)).build();
    }

    /**
     * Bare path with no query parameters at all.
     */
    @NonNull
    static Uri getErrorMessageUri() {
        return getBaseUri().buildUpon().appendPath(ERROR_MESSAGE_PATH).build();
    }

    /**
     * Single station lookup under stations/info, keyed by id.
     */
    @NonNull
    static Uri getStationById(@NonNull String id, int timeout) {
        return getBaseUri().buildUpon().appendPath(STATIONS_PATH).appendPath(INFO_PATH).appendQueryParameter("id", id).appendQueryParameter("timeout", String.valueOf(timeout)).appendQueryParameter("online", String.valueOf(true)).build();
    }

    /**
     * Path user with only a timeout parameter; no online flag is sent.
     */
    @NonNull
    static Uri getUserName(int timeout) {
        return getBaseUri().buildUpon().appendPath(USER_PATH).appendQueryParameter("timeout", String.valueOf(timeout)).build();
    }

    /**
     * Reports a play under metering/play: inAlbum true sets playbackContext to ALBUM, false to
     * PLAYLIST. Example: ("t1", "320", true, false, 215000) gives
     * base/metering/play?id=t1&playbackContext=PLAYLIST&bitrate=320&online=true&duration=215000,
     * with no timeout.
     */
    @NonNull
    static Uri getPlaylistMeteringUri(@NonNull String trackId, @NonNull String bitrate, boolean isOnline, boolean inAlbum, int durationMs) {
        return getBaseUri().buildUpon().appendPath(METERING_PATH).appendPath(PLAY_PATH).appendQueryParameter("id", trackId).appendQueryParameter("playbackContext", inAlbum ? CONTEXT_ALBUM : CONTEXT_PLAYLIST).appendQueryParameter("bitrate", bitrate).appendQueryParameter("online", String.valueOf(isOnline)).appendQueryParameter("duration", String.valueOf(durationMs)).build();
    }

    /**
     * Same metering/play path as getPlaylistMeteringUri, but always with playbackContext STATION
     * and an extra stationId parameter.
     */
    @NonNull
    static Uri getStationMeteringUri(@NonNull String trackId, @NonNull String bitrate, boolean isOnline, @NonNull String stationId, int durationMs) {
        return getBaseUri().buildUpon().appendPath(METERING_PATH).appendPath(PLAY_PATH).appendQueryParameter("id", trackId).appendQueryParameter("stationId", stationId).appendQueryParameter("bitrate", bitrate).appendQueryParameter("online", String.valueOf(isOnline)).appendQueryParameter("playbackContext", CONTEXT_STATION).appendQueryParameter("duration", String.valueOf(durationMs)).build();
    }

    /**
     * Skip reports go to metering/radio/skip with a timeout, the track id and the station id, but
     * no online flag.
     */
    @NonNull
    static Uri getSkipMeteringUri(@NonNull String trackId, @NonNull String stationId, int timeout) {
        return getBaseUri().buildUpon()
                .appendPath(METERING_PATH)
                .appendPath(RADIO_PATH)
                .appendPath(SKIP_PATH)
                .appendQueryParameter("timeout", String.valueOf(timeout))
                .appendQueryParameter("id", trackId)
                .appendQueryParameter("stationId", stationId)
                .build();
    }

    /**
     * Bare playback/info path with no query parameters.
     */
    @NonNull
    static Uri getPlaybackInfoUri() {
        return getBaseUri().buildUpon().appendPath(PLAYBACK_PATH).appendPath(INFO_PATH).build();
    }

    /**
     * Same path as getNewReleasesUri plus genre_id; here online comes first, which changes only
     * the order of the parameters in the query string.
     */
    @NonNull
    static Uri getGenreNewReleasesUri(@NonNull String genreId, int timeout) {
        return getBaseUri().buildUpon().appendPath(ALBUMS_PATH)
                .appendPath(NEW_RELEASES_PATH)
                .appendQueryParameter("online", String.valueOf(true))
                .appendQueryParameter("genre_id", genreId)
                .appendQueryParameter("timeout", String.valueOf(timeout))
                .build();
    }

}
