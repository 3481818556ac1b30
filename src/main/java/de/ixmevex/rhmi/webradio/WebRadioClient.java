/*
 * Wraps the content provider behind the AbstractWebRadioConfig URIs so that callers get station
 * lists, single stations, category names, favorites and recent stations as WebRadioStation objects
 * or strings. The constructor reads the provider's capability flags first, because the login
 * check, history handling and in-memory favorite list all branch on them. Favorite state is
 * combined from two places: the provider's "favorite" column, where -1 or null means not a
 * favorite, and favList, which is only used when API favorites are supported. Artwork is loaded
 * synchronously through an ImageClient that shares the completion handler stopped by shutdown().
 */
package de.ixmevex.rhmi.webradio;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.BlockingResultCallback;
import de.ixmevex.asynckit.ScheduledExecutorServiceCompletionHandler;
import de.ixmevex.imagecache.ImageClient;
import de.ixmevex.imagecache.ImageClientException;
import de.ixmevex.logger.L;
import de.ixmevex.rhmi.util.Obfuscator;
import de.ixmevex.utility.util.StringUtil;
import de.ixmevex.webradioconfig.AbstractWebRadioConfig;
import de.ixmevex.webradioprovider.database.Station;
import de.ixmevex.webradioprovider.database.StringTable;
import de.ixmevex.webradioprovider.model.WebRadioStation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every method runs its provider queries on the calling thread, and getArtwork blocks until its
 * image load completes, so callers should not invoke them on a thread that must stay responsive.
 */
class WebRadioClient {

    /**
     * Shared by this client and imageClient, and stopped together with it in shutdown().
     */
    @NonNull
    private final ScheduledExecutorServiceCompletionHandler completionHandler =
            new ScheduledExecutorServiceCompletionHandler(5);

    /**
     * Selects which config URIs getCategory and getStationsOfCategory use: the list URI for the
     * category names, or the stations URI with the chosen name appended as a path segment.
     */
    public enum Category {
        TOPIC,
        COUNTRY,
        GENRE,
        LANGUAGE
    }

    @NonNull
    private final Context applicationContext;
    @NonNull
    private final AbstractWebRadioConfig webRadioConfig;
    @NonNull
    private final ImageClient imageClient;
    /**
     * Station ids marked as favorites by the API; it is filled from getFavStations and kept in
     * step by insertFavorite, removeFavorite and clearAPIFavorites, and it only counts when
     * supportsAPIFavorites is true.
     */
    @NonNull
    private final List<Integer> favList = new ArrayList<>();

    /**
     * Capability flags stay false until updateAPICapabilities finds a first row in the
     * capabilities cursor, so a missing or empty cursor turns every API feature off.
     */
    private boolean supportsAPIHistory = false;
    private boolean supportsAPILogin = false;
    private boolean supportsAPIFavorites = false;
    private boolean supportsAPIRecomendations = false;

    /**
     * WebRadioProvider client.
     * @param context   Context.
     * @param webRadioConfig WebRadioConfig instance to use.
     */
    WebRadioClient(@NonNull final Context context, @NonNull final AbstractWebRadioConfig webRadioConfig) {
        this.applicationContext = context;
        this.webRadioConfig = webRadioConfig;
        // The cache size argument works out to 10 * 1024 * 1024 = 10485760 bytes.
        imageClient = new ImageClient(context, "RHMIWebRadioCache", 500, 10L * 1024 * 1024, completionHandler);

        // Must run before the next two calls, since updateLoginStatus checks supportsAPILogin and
        // getFavStations only fills favList when supportsAPIFavorites is set.
        updateAPICapabilities();
        updateLoginStatus();

        // Called for its side effect of loading favList; the returned list is discarded.
        getFavStations();
    }

    /**
     * Stops the shared completion handler first, then the image client that was built on it.
     */
    void shutdown(boolean immediate) {
        completionHandler.stop(immediate);
        imageClient.shutdown(immediate);
    }

    /**
     * Updates the login status.
     * @return true if login is not supported, a cookie is set or the login succeeded, false otherwise.
     */
    boolean updateLoginStatus() {
        // Starts as true so that a provider without login support counts as logged in.
        boolean result = true;

        if (supportsAPILogin) {
            result = false;

            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
            final String username =
                    sharedPreferences.getString("KEY_WEBRADIO_USERNAME", null);
            final String password =
                    sharedPreferences.getString("KEY_WEBRADIO_PASSWORD", null);

            // Both stored values must be present; with either one missing no query is made.
            if (password != null && username != null) {
                try {
                    // The account URI's first column tells whether a session cookie is already
                    // set, which skips the login query.
                    try (Cursor cursor =
                                 applicationContext.getContentResolver()
                                         .query(webRadioConfig.getAccountUri(), null, null, null, null)) {

                        String deobUsername = Obfuscator.deobfuscateString(applicationContext, username);
                        String deobPassword = Obfuscator.deobfuscateString(applicationContext, password);

                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                result = Boolean.parseBoolean(cursor.getString(0));
                                L.v("updateLoginStatus(): Cooke set = %b", result);
                            }
                        }

                        // The login query runs only when no cookie was reported; the username and
                        // password are passed as the selection arguments of the login URI.
                        if (!result) {
                            try (Cursor loginCursor =
                                         applicationContext.getContentResolver()
                                                 .query(webRadioConfig.getLoginUri(), null, null, new String[]{deobUsername, deobPassword}, null)) {
                                if (loginCursor != null) {
                                    if (loginCursor.moveToFirst()) {
                                        result = Boolean.parseBoolean(loginCursor.getString(0));
                                        L.v("updateLoginStatus(): Logged in = %b", result);
                                    }
                                }
                            }
                        }
                    }
                }
                catch (Obfuscator.DeobfuscationFailedException e) {
                    // The method then returns false, because result was already cleared above.
                    L.e(e, "updateLoginStatus(): Failed to deobfuscate credentials");
                }
            }
        }

        return result;
    }

    /**
     * Writes a local recent-station entry only when the API does not keep its own history.
     */
    void rememberStation(@NonNull final WebRadioStation currentStation) {
        if(!supportsAPIHistory) {
            final ContentValues values = new ContentValues();
            // The station id is stored as an int, so a non-numeric id makes parseInt throw
            // NumberFormatException.
            values.put("radioid", Integer.parseInt(currentStation.getId()));
            values.put("lastListened", System.currentTimeMillis());

            applicationContext.getContentResolver()
                    .insert(webRadioConfig.getRecentStationsUri(), values);
        }
    }

    void playLog(@NonNull final String stationId, @NonNull final String streamId) {
        // The query is issued only for its effect on the provider, with the station and stream ids
        // as two path segments; the cursor is closed without being read.
        try (Cursor cursor =
                     applicationContext.getContentResolver()
                             .query(webRadioConfig.getPlayLogUri().buildUpon().appendPath(stationId).appendPath(streamId).build(),
                                     null, null, null, null)) {
            L.d("playLog(): Id = %s, streamURL = %s", stationId, streamId);
        }
    }

    /**
     * Reads the first row of the capabilities cursor, where columns 0 to 3 hold the text "true" or
     * "false" for favorites, history, login and recommendations; parseBoolean treats any other
     * text or null as false.
     */
    private void updateAPICapabilities() {
        try (final Cursor cursor = applicationContext.getContentResolver().query(webRadioConfig.getCapabilitiesUri(), null, null, null, null)) {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    supportsAPIFavorites = Boolean.parseBoolean(cursor.getString(0));
                    supportsAPIHistory = Boolean.parseBoolean(cursor.getString(1));
                    supportsAPILogin = Boolean.parseBoolean(cursor.getString(2));
                    supportsAPIRecomendations = Boolean.parseBoolean(cursor.getString(3));

                    L.v("updateAPICapabilities(): API capabilities: favorites = %b, history = %b, login = %b, recommendation = %b",
                            supportsAPIFavorites, supportsAPIHistory, supportsAPILogin, supportsAPIRecomendations);
                }
            }
        }
    }

    /**
     * Loads image from cache or network.
     * @param url   The url to load.
     * @param width The width to use.
     * @param height    The heigth to use.
     * @return  The byte array of the loaded image or null if loading the image failed.
     */
    @Nullable
    byte[] getArtwork(@NonNull final String url,
                      final int width,
                      final int height) {

        // Blocks the calling thread until imageClient delivers a result or an error through this
        // callback.
        final BlockingResultCallback<ImageClient.Image, ImageClientException> callback =
                new BlockingResultCallback<>();
        imageClient.loadImage(url, new ImageClient.SizeSpec(width, height), callback);

        final BlockingResultCallback.Result<ImageClient.Image, ImageClientException> result = callback.getResult();
        // A failure is only logged; the method still goes on and returns null when the result
        // holds no image.
        if (!result.wasSuccessful()) {
            L.e(result.getError(), "getArtwork(): Failed to get artwork for %s.", url);
        }

        final ImageClient.Image image = result.getResult();
        return image == null ? null : image.getImageBytes();
    }

    /**
     * Toggles the favorite state of a station, depending on its current state.
     * @param stationId Id of the station
     */
    void toggleFavorite(final int stationId) {
        // isFavorite merges the provider's column with favList, so a station counts as a favorite
        // if either source marks it.
        if (isFavorite(stationId)) {
            removeFavorite(stationId);
        }
        else {
            insertFavorite(stationId);
        }
    }

    /**
     * Sets the favorite-flag of the given station id to the current system time.
     * @param stationId Id of the station
     */
    private void insertFavorite(final int stationId) {
        L.v("insertFavorite: %d", stationId);

        // favList is only kept when the API handles favorites; the contains check keeps each id in
        // it at most once.
        if (supportsAPIFavorites && !favList.contains(stationId)) {
            favList.add(stationId);
        }

        // Copies the station's stored details so the favorite row can be inserted with a full set
        // of fields; when the station has no row, nothing is inserted, though favList has already
        // been updated.
        try (Cursor cursor = getStationCursor(stationId, Station.TABLE_COLUMNS_WITH_FAVORITE)) {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    final ContentValues values = new ContentValues();
                    // The current time in milliseconds marks the station as a favorite, since any
                    // value other than -1 or null counts as favorite.
                    values.put("favorite", System.currentTimeMillis());
                    values.put("radioid", stationId);
                    values.put("name", cursor.getString(cursor.getColumnIndex("name")));
                    // ContentValues keeps the last value put for a key, so this string value from
                    // the cursor replaces the int id put two lines above.
                    values.put("radioid", String.valueOf(cursor.getInt(cursor.getColumnIndex("radioid"))));
                    values.put("streamurl", cursor.getString(cursor.getColumnIndex("streamurl")));
                    values.put("logo100", cursor.getString(cursor.getColumnIndex("logo100")));
                    values.put("logo175", cursor.getString(cursor.getColumnIndex("logo175")));
                    values.put("bitrate", cursor.getInt(cursor.getColumnIndex("bitrate")));
                    values.put("country", cursor.getString(cursor.getColumnIndex("country")));
                    values.put("genre", cursor.getString(cursor.getColumnIndex("genre")));

                    applicationContext.getContentResolver()
                            .insert(webRadioConfig.getFavoriteStationsUri(), values);
                }
            }
        }
    }

    /**
     * Sets the favorite-flag of the given station id to "unfavorite" (-1).
     * @param stationId Id of the station
     */
    private void removeFavorite(final int stationId) {
        L.v("removeFavorite: %d", stationId);

        // Despite its name, this array holds the selection arguments for "radioid = ?".
        final String[] projectionArgs = {String.valueOf(stationId)};

        final ContentValues values = new ContentValues();
        // -1 is the value every favorite check in this class treats as not a favorite, so the row
        // is updated rather than deleted.
        values.put("favorite", -1);
        values.put("radioid", stationId);
        applicationContext.getContentResolver()
                .update(webRadioConfig.getFavoriteStationsUri(), values, "radioid = ?", projectionArgs);

        if (supportsAPIFavorites && favList.contains(stationId)) {
            // Removes by index because List.remove(int) would treat the station id as a position;
            // boxing through indexOf finds the actual element.
            favList.remove(favList.indexOf(stationId));
        }
    }

    /**
     * returns the cursor for a station.
     * @param stationId The id of the station.
     * @param columns   The columns to use.
     * @return  The cursor.
     */
    @Nullable
    private Cursor getStationCursor(final int stationId, @NonNull final String[] columns) {
        // The id appears both as a path segment and as the selection argument for "radioid = ?",
        // matching the queries in getStationById and isFavorite. The caller owns the returned
        // cursor and must close it.
        final Uri uri = webRadioConfig.getStationInfoUri().buildUpon().appendPath(String.valueOf(stationId)).build();
        final String[] selectionArgs = {String.valueOf(stationId)};

        return applicationContext.getContentResolver().query(
                uri,
                columns,
                "radioid = ?",
                selectionArgs,
                null);
    }

    /**
     * Returns nearby stations as a list of WebRadioStation objects.
     * @param location  Currently used location.
     * @return List of nearby stations
     */
    @NonNull
    List<WebRadioStation> getNearbyStations(@Nullable final Location location) {
        final  List<WebRadioStation> result;

        // Without a location no query is made and an empty, mutable list is returned.
        if (location == null) {
            L.v("getNearbyStations(): No location available, returning empty result");
            result = new ArrayList<>();
        }
        else {
            // The location is passed as a single path segment of latitude and longitude joined by
            // a colon, for example 48.1 and 11.5 give "48.1:11.5".
            final Uri uri = webRadioConfig.getLocalStationsUri().buildUpon().appendPath(location.getLatitude() + ":" + location.getLongitude()).build();
            result = getStationList(uri, Station.TABLE_COLUMNS_WITH_FAVORITE, null, null);
        }

        return result;
    }

    /**
     * Returns recommended stations as a list of WebRadioStation objects.
     * @return List of recommended stations
     */
    @NonNull
    List<WebRadioStation> getRecommendedStations() {
        return getStationList(webRadioConfig.getRecommendedStationsUri(), Station.TABLE_COLUMNS_WITH_FAVORITE,
                null, null);
    }

    /**
     * Returns a station for a given station id or null.
     * @param stationId Id of the station
     * @param skipCache Enable loading from API directly.
     * @return The station or null
     */
    @Nullable
    WebRadioStation getStationById(@NonNull final String stationId,
                                   final boolean skipCache) {
        WebRadioStation result = null;

        final Uri uri;
        // skipCache picks the station API URI, which reads from the API directly, instead of the
        // station info URI; both use the same projection and selection.
        if (skipCache) {
            uri = webRadioConfig.getStationApiUri().buildUpon().appendPath(String.valueOf(stationId)).build();
        }
        else {
            uri = webRadioConfig.getStationInfoUri().buildUpon().appendPath(String.valueOf(stationId)).build();
        }
        final String[] selectionArgs = {String.valueOf(stationId)};

        try (Cursor cursor =
                applicationContext.getContentResolver().query(
                        uri,
                        Station.TABLE_COLUMNS_WITH_FAVORITE,
                        "radioid = ?",
                        selectionArgs,
                        null)) {

            if (cursor != null) {
                // Only the first row is used; a null or empty cursor leaves the result null.
                if (cursor.moveToFirst()) {
                    result = getWebRadioStationFromCursorForId(cursor);
                }
            }
        }

        return result;
    }

    @NonNull
    List<WebRadioStation> searchStations(@NonNull final String query) {
        return getStationList(webRadioConfig.getSearchStationsUri().buildUpon().appendPath(query).build(), Station.TABLE_COLUMNS_WITH_FAVORITE, null, null);
    }

    @NonNull
    List<WebRadioStation> getTopStations() {
        return getStationList(webRadioConfig.getTopStationsUri(), Station.TABLE_COLUMNS_WITH_FAVORITE, null, null);
    }

    @NonNull
    List<WebRadioStation> getFavStations() {
        L.v("getFavStations()");

        final Uri uri = webRadioConfig.getFavoriteStationsUri();
        // Selects rows whose favorite column is not -1, the value removeFavorite writes.
        final String[] selectionArgs = {String.valueOf(-1)};

        final List<WebRadioStation> favStations = getStationList(uri, Station.TABLE_COLUMNS_WITH_FAVORITE, "favorite <> ?", selectionArgs);

        // With API favorites, favList is rebuilt from scratch from the provider's result, and each
        // returned station is flagged as a favorite even if its row says otherwise.
        if (supportsAPIFavorites) {
            favList.clear();

            for (final WebRadioStation station : favStations) {
                station.setFavorite(true);
                // getId holds the decimal form of the radioid column as set in
                // getWebRadioStationFromCursorForList, so parsing it back gives the int stored in
                // favList.
                favList.add(Integer.valueOf(station.getId()));
            }
        }

        return favStations;
    }

    void clearAPIFavorites() {
        // Clears the in-memory list first, then deletes every row at the favorites URI, because
        // the delete has no selection.
        favList.clear();

        applicationContext.getContentResolver().delete(
                webRadioConfig.getFavoriteStationsUri(), null, null);
    }

    @NonNull
    List<WebRadioStation> getLastStations() {
        final Uri uri = webRadioConfig.getRecentStationsUri();
        final String[] selectionArgs = {String.valueOf(-1)};

        // Recent rows hold only ids and the lastListened time; each station is then loaded in full
        // through getStationById from the cached station info.
        try (final Cursor cursor = applicationContext.getContentResolver().query(
                uri, Station.TABLE_COLUMNS_WITH_LAST_LISTENED,
                "lastListened <> ?", selectionArgs, null)) {

            if (cursor != null) {
                final List<WebRadioStation> result = new ArrayList<>();

                // Each row triggers a separate station query, so n recent entries cost n + 1
                // provider queries.
                while (cursor.moveToNext()) {
                    result.add(getStationById(String.valueOf(cursor.getInt(cursor.getColumnIndex("radioid"))), false));
                }

                // When the API keeps the history its rows are reversed here, so for rows A, B, C
                // the list becomes C, B, A; the local history keeps the cursor's order.
                if (supportsAPIHistory) {
                    Collections.reverse(result);
                }

                return result;
            }
        }

        // Reached only when the provider returns a null cursor; this list is immutable, unlike the
        // list built above.
        return Collections.emptyList();
    }

    void clearRecents() {
        final Uri uri = webRadioConfig.getRecentStationsUri();

        applicationContext.getContentResolver().delete(
                uri, null, null);
    }

    @NonNull
    List<String> getCategory(@NonNull final Category category) {
        final List<String> result = new ArrayList<>();

        final Uri uri;
        // The enum's four values each map to one config URI.
        switch (category) {
            case TOPIC:
                uri = webRadioConfig.getTopicsUri();

                break;

            case LANGUAGE:
                uri = webRadioConfig.getLanguagesUri();

                break;

            case GENRE:
                uri = webRadioConfig.getGenresUri();

                break;

            case COUNTRY:
                uri = webRadioConfig.getCountriesUri();

                break;

            default:
                uri = null;
        }

        // Reads the "name" column of every row; a null cursor yields an empty list.
        try (final Cursor cursor =
                     applicationContext.getContentResolver()
                             .query(uri, StringTable.TABLE_COLUMNS, null, null, null)) {

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    result.add(cursor.getString(cursor.getColumnIndex("name")));
                }
            }

            return result;
        }
    }

    @NonNull
    List<WebRadioStation> getStationsOfCategory(@NonNull final Category category, @NonNull final String value) {
        final Uri uri;

        // The chosen category value, such as a genre name taken from getCategory, is appended as
        // the last path segment of the matching stations URI.
        switch (category) {
            case TOPIC:
                uri = webRadioConfig.getTopicStationsUri().buildUpon().appendPath(value).build();
                break;

            case LANGUAGE:
                uri = webRadioConfig.getLanguageStationsUri().buildUpon().appendPath(value).build();
                break;

            case GENRE:
                uri = webRadioConfig.getGenreStationsUri().buildUpon().appendPath(value).build();
                break;

            case COUNTRY:
                uri = webRadioConfig.getCountryStationsUri().buildUpon().appendPath(value).build();
                break;

            default:
                uri = null;
        }

        return getStationList(uri, Station.TABLE_COLUMNS_WITH_FAVORITE, null, null);
    }

    /**
     * Returns the stations found for the given query as a list of WebRadioStation objects.
     *
     * @return List of stations
     */
    @NonNull
    private List<WebRadioStation> getStationList(@NonNull final Uri uri,
                                                 @NonNull final String[] columns,
                                                 @Nullable final String selection,
                                                 @Nullable final String[] selectionParameter) {

        // Shared by every list query; a null cursor or one with no rows gives an empty, mutable
        // list.
        final List<WebRadioStation> result = new ArrayList<>();

        // Rows are converted one by one in cursor order, so the list keeps the provider's
        // ordering.
        try (Cursor cursor = applicationContext.getContentResolver().query(uri, columns, selection, selectionParameter, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    result.add(getWebRadioStationFromCursorForList(cursor));
                }
            }
        }

        return result;
    }

    /**
     * A station from the supplied cursor used for lists.
     * @param cursor    The cursor.
     * @return  The station.
     */
    @NonNull
    private WebRadioStation getWebRadioStationFromCursorForList(@NonNull final Cursor cursor) {
        final WebRadioStation result = new WebRadioStation();

        // Column lookups by name require the projection to contain every column read here,
        // including "favorite"; callers pass Station.TABLE_COLUMNS_WITH_FAVORITE for this reason.
        final int stationId = cursor.getInt(cursor.getColumnIndex("radioid"));

        result.setName(cursor.getString(cursor.getColumnIndex("name")));
        result.setId(String.valueOf(stationId));
        result.setStreamURL(cursor.getString(cursor.getColumnIndex("streamurl")));
        result.setListPictureURL(cursor.getString(cursor.getColumnIndex("logo100")));
        result.setNpsPictureURL(cursor.getString(cursor.getColumnIndex("logo175")));
        result.setBitrate(cursor.getInt(cursor.getColumnIndex("bitrate")));

        final String country = cursor.getString(cursor.getColumnIndex("country"));
        final String genre = cursor.getString(cursor.getColumnIndex("genre"));
        final String subtitle = generateSubtitle(country, genre);

        result.setSubtitle(subtitle);

        // favList only counts when the API handles favorites, matching how insertFavorite and
        // removeFavorite maintain it.
        final boolean inFavList = supportsAPIFavorites && favList.contains(stationId);

        // A null favorite column or the value -1 both mean not a favorite; any other value, such
        // as the time written by insertFavorite, means favorite.
        final boolean dbFavorite =
                !cursor.isNull(cursor.getColumnIndex("favorite")) &&
                        cursor.getLong(cursor.getColumnIndex("favorite")) != -1;

        // Either source is enough, so a station flagged by the API but still -1 in its row shows
        // as a favorite.
        result.setFavorite(inFavList || dbFavorite);

        L.v("Station: %s Bitrate: %d Favorite: %b", result.getName(), result.getBitrate(), result.isFavorite());

        return result;
    }

    /**
     * Gets a station from the cursor used for a single station id request.
     * @param cursor    The cursor.
     * @return  The station.
     */
    @NonNull
    private WebRadioStation getWebRadioStationFromCursorForId(@NonNull final Cursor cursor) {
        final WebRadioStation result = new WebRadioStation();

        final int stationId = cursor.getInt(cursor.getColumnIndex("radioid"));
        // getColumnIndex returns -1 when the cursor has no currentTitle column, which is checked
        // before reading it.
        final int currentTitleIndex = cursor.getColumnIndex("currentTitle");

        result.setName(cursor.getString(cursor.getColumnIndex("name")));
        result.setId(String.valueOf(stationId));
        result.setStreamURL(cursor.getString(cursor.getColumnIndex("streamurl")));
        result.setListPictureURL(cursor.getString(cursor.getColumnIndex("logo100")));
        result.setNpsPictureURL(cursor.getString(cursor.getColumnIndex("logo175")));
        result.setBitrate(cursor.getInt(cursor.getColumnIndex("bitrate")));
        // Unlike the list mapping, a station loaded by id also carries the current song, and an
        // empty string is used when the column is absent.
        result.setCurrentSong(currentTitleIndex > -1 ? cursor.getString(currentTitleIndex) : "");

        final String country = cursor.getString(cursor.getColumnIndex("country"));
        final String genre = cursor.getString(cursor.getColumnIndex("genre"));
        final String subtitle = generateSubtitle(country, genre);

        result.setSubtitle(subtitle);

        final boolean inFavList = supportsAPIFavorites && favList.contains(stationId);

        final boolean dbFavorite =
                !cursor.isNull(cursor.getColumnIndex("favorite")) &&
                        cursor.getLong(cursor.getColumnIndex("favorite")) != -1;

        result.setFavorite(inFavList || dbFavorite);

        L.v("Station: %s Bitrate: %d Favorite: %b", result.getName(), result.getBitrate(), result.isFavorite());

        return result;
    }

    /**
     * Builds a subtitle from the country and genre information.
     * @param countryName   Country name
     * @param genre Genre
     * @return A subtitle
     */
    @NonNull
    private String generateSubtitle(@Nullable final String countryName, @Nullable final String genre) {
        String subTitle = "";

        // Examples: country "Germany" and genre "Rock" give "Germany - Rock"; a blank country with
        // "Rock" gives "Rock"; "Germany" with a blank genre gives "Germany"; both blank keep the
        // empty string.
        if (!StringUtil.isBlank(countryName) && !StringUtil.isBlank(genre)) {
            subTitle = String.format("%s - %s", countryName, genre);
        }
        else {
            if (StringUtil.isBlank(countryName) && !StringUtil.isBlank(genre)) {
                subTitle = genre;
            }
            else {
                if (!StringUtil.isBlank(countryName) && StringUtil.isBlank(genre)) {
                    subTitle = countryName;
                }
            }
        }

        return subTitle;
    }

    /**
     * Returns whether a station is marked as favorite in the webradio db or in the API favorites list.
     */
    boolean isFavorite(final int stationId) {
        boolean dbFav = false;

        // Queries only the favorite column of the cached station info row for this id.
        final Uri uri = webRadioConfig.getStationInfoUri().buildUpon().appendPath(String.valueOf(stationId)).build();
        final String[] selectionArgs = {String.valueOf(stationId)};

        try (final Cursor cursor =
                applicationContext.getContentResolver().query
                        (uri, new String[]{"favorite"}, "radioid = ?", selectionArgs, null)) {

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    if (!cursor.isNull(cursor.getColumnIndex("favorite")) &&
                            cursor.getLong(cursor.getColumnIndex("favorite")) != -1) {
                        dbFav = true;
                    }
                }

            }
        }

        // The API list is consulted as well, because a favorite added through insertFavorite is
        // recorded in favList before any provider row exists.
        final boolean listFavorite = supportsAPIFavorites && favList.contains(stationId);

        L.v("isFavorite(): DB Favorite = %b, favlist fav = %b", dbFav, listFavorite);

        // toggleFavorite relies on this merged answer, so a station marked in either source is
        // removed rather than inserted.
        return dbFav || listFavorite;
    }
}
