/*
 * Serves web radio station data to other components as a content provider, combining a remote web
 * radio API with a local SQLite cache. query() turns the URI into a code through uriMatcher, which
 * setupUriMatcher builds when onAfterCreate runs. Most list codes start an AsyncTask that fetches
 * from the API and rewrites a cache table, block on get(), and then read that table back, often
 * through a SQLiteQueryBuilder join of stations, relation rows and favorites. Single-station and
 * search lookups instead turn API responses straight into MatrixCursor rows, while
 * InsertStationAsyncTask upserts each station in the background. insert, update and delete only
 * handle favorites, recent stations and the cached top list; they wrap writes in transactions and
 * notify observers on URIs taken from the config that subclasses supply along with the API and the
 * stream validator.
 */
package de.ixmevex.webradioprovider;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteReadOnlyDatabaseException;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.databaseutility.AbstractProviderWithDatabase;
import de.ixmevex.databaseutility.DbUtil;
import de.ixmevex.logger.L;
import de.ixmevex.radiode.api.AccountInfo;
import de.ixmevex.utility.util.IOUtils;
import de.ixmevex.utility.util.StringUtil;
import de.ixmevex.webradioapi.WebRadioApi;
import de.ixmevex.webradioapi.WebRadioException;
import de.ixmevex.webradioapi.gson.response.StationResponse;
import de.ixmevex.webradioconfig.AbstractWebRadioConfig;
import de.ixmevex.webradioconfig.IWebRadioStationValidator;
import de.ixmevex.webradioprovider.database.DatabaseHandler;
import de.ixmevex.webradioprovider.database.Station;
import de.ixmevex.webradioprovider.database.StationRelation;
import de.ixmevex.webradioprovider.database.StringTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

@SuppressWarnings({"BooleanLiteralArgument", "ConstantConditions"})
public abstract class WebRadioProvider extends AbstractProviderWithDatabase {
    // Labels returned by getType for groups of matched URIs: lists of stations, lists of plain
    // names, and a single station.
    private static final String TYPE_STRING_LIST = "string_list";
    private static final String TYPE_STATION_LIST = "station_list";
    private static final String TYPE_STATION_INFO = "station_info";

    // Method name recognised by call(); on a match, the API cache is cleared and the cached top
    // station rows are deleted.
    public static final String METHOD_LOCALE_CHANGED = "LocaleChanged";

    // Codes returned by uriMatcher for the path patterns registered in setupUriMatcher. query,
    // getType, insert, update and delete all switch on them, so each value must stay distinct.
    private static final int STATION_INFO = 1;
    private static final int TOP_STATIONS = 2;
    private static final int FAVORITES = 3;

    private static final int GENRE_LIST = 4;
    private static final int GENRE_STATIONS = 5;
    private static final int TOPIC_LIST = 6;
    private static final int TOPIC_STATIONS = 7;
    private static final int COUNTRY_LIST = 8;
    private static final int COUNTRY_STATIONS = 9;
    private static final int LANGUAGE_LIST = 10;
    private static final int LANGUAGE_STATIONS = 11;
    private static final int SEARCH = 12;
    private static final int FAVORITE_COUNT = 13;
    private static final int LOCAL_STATIONS = 14;
    private static final int TOP_STATIONS_CACHED = 15;

    private static final int LOGIN = 16;
    private static final int LOGOUT = 17;
    private static final int RECENT_STATIONS = 18;
    private static final int RECOMMENDED_STATIONS = 19;
    private static final int ACCOUNT = 20;
    private static final int API_CAPABILITIES = 21;
    private static final int PLAY_LOG = 22;

    // STATION_DB reads the local cache first and only asks the API when no row is found;
    // STATION_API always asks the API.
    private static final int STATION_DB = 23;
    private static final int STATION_API = 24;

    // Assigned only in setupUriMatcher, which onAfterCreate calls; any code that matches URIs
    // relies on that having run first.
    @NonNull
    private UriMatcher uriMatcher;

    // Maps each column name a caller may request to the SQL expression that selects it. Station
    // columns become prefixed names aliased to the bare column; relation columns become
    // "table.column" aliased with dots turned into underscores, so GENRE_STATION.stationid is
    // returned as GENRE_STATION_stationid; the favorite flag is aliased to favorite. With a null
    // projection SQLiteQueryBuilder selects every value of the map, and HashMap order decides the
    // column order, so readers must look columns up by name.
    @SuppressWarnings("ConstantConditions")
    @NonNull
    private static HashMap<String, String> buildStationRelationProjectionMap(
            @NonNull String[] pAppendedProjection, @NonNull String pAppendedTableName) {

        HashMap<String, String> mMap = new HashMap<>();

        for (String column : Station.TABLE_COLUMNS) {
            String field = Station.addPrefix(column);
            mMap.put(field, field + " as " + column);
        }

        for (String column : pAppendedProjection) {
            String field = pAppendedTableName + "." + column;
            String replace = field.replace(".", "_");
            mMap.put(field, field + " as " + replace);
        }

        // The flag comes from the FAVORITE table joined in getStationRelationTableString, so it is
        // null for stations that have no favorite row.
        String column = DatabaseHandler.Tables.FAVORITE.name() + ".favorite";
        mMap.put(column, column + " as favorite");
        return mMap;
    }

    @Override
    protected void onAfterCreate() {
        // Must run before the first query, getType, insert, update or delete, because those all
        // use uriMatcher.
        setupUriMatcher();
    }

    @Override
    protected int getActualVersionFromConstant() {
        // Fixed schema version handed to the base class.
        return 8;
    }

    @NonNull
    @Override
    protected SQLiteOpenHelper getSqliteOpenHelperInstance(@NonNull Context pContext) {
        // Every provider instance in the same context gets the helper from
        // DatabaseHandler.getInstance.
        return DatabaseHandler.getInstance(pContext);
    }

    // Registers every path under the config authority. In UriMatcher '#' matches only a numeric
    // segment and '*' any segment, so "station/42" maps to STATION_INFO while the literal words
    // such as "top" and "favorites" map to their own codes. For the '*' patterns the last path
    // segment is the value that query uses both as the API parameter and as the relation name key.
    private void setupUriMatcher() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        uriMatcher.addURI(getWebRadioConfig().getAuthority(), "station/#", STATION_INFO);
        uriMatcher.addURI(getWebRadioConfig().getAuthority(), "station/top", TOP_STATIONS);
        uriMatcher.addURI(getWebRadioConfig().getAuthority(), "station/top/cache", TOP_STATIONS_CACHED);
        uriMatcher.addURI(getWebRadioConfig().getAuthority(), "station/favorites", FAVORITES);

        uriMatcher.addURI(getWebRadioConfig().getAuthority(), "genres", GENRE_LIST);
        uriMatcher.addURI(getWebRadioConfig().getAuthority(), "station/genre/*", GENRE_STATIONS);

        uriMatcher.addURI(getWebRadioConfig().getAuthority(), "topic", TOPIC_LIST);
        uriMatcher.addURI(getWebRadioConfig().getAuthority(), "station/topic/*", TOPIC_STATIONS);

        uriMatcher.addURI(getWebRadioConfig().getAuthority(), "country", COUNTRY_LIST);
        uriMatcher.addURI(getWebRadioConfig().getAuthority(), "station/country/*", COUNTRY_STATIONS);

        uriMatcher.addURI(getWebRadioConfig().getAuthority(), "language", LANGUAGE_LIST);
        uriMatcher.addURI(getWebRadioConfig().getAuthority(), "station/language/*", LANGUAGE_STATIONS);

        uriMatcher.addURI(getWebRadioConfig().getAuthority(), "station/search/*", SEARCH);
        uriMatcher.addURI(getWebRadioConfig().getAuthority(), "favoriteCount", FAVORITE_COUNT);

        uriMatcher.addURI(getWebRadioConfig().getAuthority(), "station/local/*", LOCAL_STATIONS);

        uriMatcher.addURI(getWebRadioConfig().getAuthority(), "login", LOGIN);
        uriMatcher.addURI(getWebRadioConfig().getAuthority(), "logout", LOGOUT);

        uriMatcher.addURI(getWebRadioConfig().getAuthority(), "station/recent", RECENT_STATIONS);
        uriMatcher.addURI(getWebRadioConfig().getAuthority(), "station/recommended", RECOMMENDED_STATIONS);

        uriMatcher.addURI(getWebRadioConfig().getAuthority(), "account", ACCOUNT);
        uriMatcher.addURI(getWebRadioConfig().getAuthority(), "capabilities", API_CAPABILITIES);

        // The numeric segment is the station id and the text segment after it is passed to the API
        // play log as the second argument.
        uriMatcher.addURI(getWebRadioConfig().getAuthority(), "playlog/#/*", PLAY_LOG);

        uriMatcher.addURI(getWebRadioConfig().getAuthority(), "stationDb/#", STATION_DB);
        uriMatcher.addURI(getWebRadioConfig().getAuthority(), "stationApi/#", STATION_API);
    }

    @Override
    public void shutdown() {
        // The API is closed before the base shutdown, so nothing else in this provider should use
        // it afterwards.
        getWebRadioApi().close();
        super.shutdown();
    }

    @Override
    public Bundle call(@NonNull String pMethod, @Nullable String arg, @Nullable Bundle extras) {
        // Only METHOD_LOCALE_CHANGED is handled; any other method name is ignored and null is
        // returned.
        if (pMethod.equals(METHOD_LOCALE_CHANGED)) {
            getWebRadioApi().clearCache();
            // Goes through this class's URI-based delete, so the config's cached-top-stations URI
            // must match the TOP_STATIONS_CACHED pattern; otherwise delete throws
            // IllegalArgumentException. That branch also notifies the top stations URI, so lists
            // reload in the new locale.
            delete(getWebRadioConfig().getTopStationCachedUri(), null, null);
        }

        return null;
    }

    // Most branches ignore the caller's projection, selection and sortOrder and build their own.
    // FAVORITES passes the caller's selection through, and LOGIN reads the credentials from
    // selectionArgs. The result is null for unknown URIs, LOGOUT and PLAY_LOG, and also whenever
    // an API-backed branch produced nothing.
    @Override
    @SuppressWarnings("deprecation")
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        L.v("query = %s", uri.toString());
        Cursor cursor = null;

        switch (uriMatcher.match(uri)) {
            case STATION_INFO:
                // '#' guarantees the segment holds only digits, so parseInt fails only for ids
                // beyond the int range.
                int stationId = Integer.parseInt(uri.getLastPathSegment());

                L.v("STATION_INFO: %d", stationId);

                L.v("STATION_INFO: %d - DBFETCH", stationId);
                // The cached row is loaded first so that a result still exists when the API call
                // below fails or returns no valid station.
                cursor = loadStationFromDataBase(uri.getLastPathSegment());

                L.v("STATION_INFO: %d - WEBFETCH", stationId);
                // When the API returns a valid radio station, its single-row MatrixCursor replaces
                // the database cursor, so online callers get fresh data and offline callers get
                // the cached row.
                Cursor newcursor = updateStationFromApi(stationId);

                if (newcursor != null)
                    cursor = newcursor;
                break;
            case STATION_DB:
                stationId = Integer.parseInt(uri.getLastPathSegment());
                L.v("STATION_DB: %d", stationId);
                cursor = loadStationFromDataBase(uri.getLastPathSegment());
                // Falls back to the API both when the query yields no cursor and when the station
                // has no cached row yet.
                if (cursor == null || !(cursor.getCount() > 0)) {
                    L.v("STATION_DB: %d - No DB entry found -> Query API");
                    cursor = updateStationFromApi(stationId);
                }
                break;
            case STATION_API:
                stationId = Integer.parseInt(uri.getLastPathSegment());
                L.v("STATION_API: %d", stationId);
                cursor = updateStationFromApi(stationId);
                break;
            case TOP_STATIONS:
                L.v("TOP_STATIONS");

                // The task stores the API result under the relation name "TOP_STATION". get()
                // blocks this call until the fetch and the database write finish; failures are
                // only logged, and the rows already cached are still read below.
                RetrieveStationRelationAsyncTask topStationAsyncTask = new RetrieveStationRelationAsyncTask(DatabaseHandler.Tables.TOP_STATION.name());
                topStationAsyncTask.execute("TOP_STATION");
                try {
                    topStationAsyncTask.get();

                } catch (InterruptedException | ExecutionException e) {
                    L.e(e, "while retrieve Topstations");
                }

                // Selects the relation rows stored under the same name key the task used, ordered
                // by rank ascending.
                selection = StationRelation.addPrefix(DatabaseHandler.Tables.TOP_STATION.name(), "name") + " = ?";
                selectionArgs = new String[]{"TOP_STATION"};
                cursor = query(getStationRelationQueryBuilder(DatabaseHandler.Tables.TOP_STATION.name()), null, selection, selectionArgs, "rank ASC");
                break;
            case TOP_STATIONS_CACHED:
                L.v("TOP_STATIONS_CACHED");

                // Same read as TOP_STATIONS without any fetch, so it returns whatever the last
                // refresh stored, possibly no rows.
                selection = StationRelation.addPrefix(DatabaseHandler.Tables.TOP_STATION.name(), "name") + " = ?";
                selectionArgs = new String[]{"TOP_STATION"};
                cursor = query(getStationRelationQueryBuilder(DatabaseHandler.Tables.TOP_STATION.name()), null, selection, selectionArgs, "rank ASC");
                break;
            case FAVORITES:
                L.v("FAVORITES");

                // Refreshes the FAVORITE table from the API before reading it. FAVORITE is read
                // directly rather than joined, with the caller's selection, and sorted by the
                // favorite column. When the API supports favorites the task stores the list
                // position in that column, so the order follows the API list.
                RetrieveFavoritesAsyncTask favoritesAsyncTask = new RetrieveFavoritesAsyncTask();
                favoritesAsyncTask.execute();
                try {
                    favoritesAsyncTask.get();

                } catch (InterruptedException | ExecutionException e) {
                    L.e(e, "while retrieve Favorites");
                }

                cursor = query(DatabaseHandler.Tables.FAVORITE.name(), Station.TABLE_COLUMNS_WITH_FAVORITE, selection, selectionArgs, null, null, "favorite ASC");
                break;
            case RECENT_STATIONS:
                L.v("RECENT_STATIONS");

                RetrieveRecentsAsyncTask retrieveRecentsAsyncTask = new RetrieveRecentsAsyncTask();
                retrieveRecentsAsyncTask.execute(DatabaseHandler.Tables.HISTORY.name());
                try {
                    retrieveRecentsAsyncTask.get();

                } catch (InterruptedException | ExecutionException e) {
                    L.e(e, "while retrieve " + DatabaseHandler.Tables.HISTORY.name());
                }

                // A config limit of -1 means no LIMIT clause; for example, a limit of 10 becomes
                // the string "10" and caps the rows returned.
                String limit = getWebRadioConfig().getRecentStationsLimit() != -1 ? String.valueOf(getWebRadioConfig().getRecentStationsLimit()) : null;
                // Sorted by lastListened descending. When the API supports history, the refresh
                // task stores the list position there, so the last entry of the API list comes
                // first.
                cursor = query(DatabaseHandler.Tables.HISTORY.name(), Station.TABLE_COLUMNS_WITH_LAST_LISTENED, null, null, null, null, "lastListened DESC", limit);
                break;
            case RECOMMENDED_STATIONS:
                L.v("RECOMMENDED_STATIONS");

                // Recommendations are stored under the fixed name key "RECOMMENDATIONS" and read
                // back without any sort order.
                RetrieveStationRelationAsyncTask recommendedStationsAsyncTask = new RetrieveStationRelationAsyncTask(DatabaseHandler.Tables.RECOMMENDATIONS.name());
                recommendedStationsAsyncTask.execute("RECOMMENDATIONS");
                try {
                    recommendedStationsAsyncTask.get();

                } catch (InterruptedException | ExecutionException e) {
                    L.e(e, "while retrieve RECOMMENDED_STATIONS");
                }
                selection = StationRelation.addPrefix(DatabaseHandler.Tables.RECOMMENDATIONS.name(), "name") + " = ?";
                selectionArgs = new String[]{"RECOMMENDATIONS"};
                cursor = query(getStationRelationQueryBuilder(DatabaseHandler.Tables.RECOMMENDATIONS.name()), null, selection, selectionArgs, null);
                break;
            case SEARCH:
                // Search results are never written to a relation table; each valid station becomes
                // a cursor row and is upserted into WebRadioStation in the background.
                String searchTerm = uri.getLastPathSegment();
                L.v("SEARCH: " + searchTerm);
                List<StationResponse> response = null;
                try {
                    L.v("SEARCHTERM: %s - WEBFETCH", searchTerm);
                    response = getWebRadioApi().retrieveSearch(searchTerm, true);
                } catch (WebRadioException e) {
                    L.e(e, "while retrieveStation() with searchTerm = %s", searchTerm);
                    // An API failure ends the branch with a null cursor rather than an empty one.
                    break;
                }
                if (response != null) {
                    cursor = createCursorAndUpdateDatabaseFromList(response);
                } else {
                    L.w("Response for SearchTerm %s was null", searchTerm);
                }
                break;
            case LOCAL_STATIONS:
                L.v("LOCAL_STATIONS: %s", uri.getLastPathSegment());

                // For the local, genre, topic, country and language branches, the last path
                // segment is both the name key the task stores rows under and the selection
                // argument used to read them back, so the read returns exactly the rows the fetch
                // just wrote for that value.
                RetrieveStationRelationAsyncTask localStationsAsyncTask = new RetrieveStationRelationAsyncTask(DatabaseHandler.Tables.LOCAL_STATION.name());
                localStationsAsyncTask.execute(uri.getLastPathSegment());
                try {
                    localStationsAsyncTask.get();

                } catch (InterruptedException | ExecutionException e) {
                    L.e(e, "while retrieve Local Stations");
                }
                selection = StationRelation.addPrefix(DatabaseHandler.Tables.LOCAL_STATION.name(), "name") + " = ?";
                selectionArgs = new String[]{uri.getLastPathSegment()};
                cursor = query(getStationRelationQueryBuilder(DatabaseHandler.Tables.LOCAL_STATION.name()), null, selection, selectionArgs, null);
                break;
            case GENRE_STATIONS:
                L.v("GENRE_STATIONS: %s", uri.getLastPathSegment());

                RetrieveStationRelationAsyncTask genreStationsAsyncTask = new RetrieveStationRelationAsyncTask(DatabaseHandler.Tables.GENRE_STATION.name());
                genreStationsAsyncTask.execute(uri.getLastPathSegment());
                try {
                    genreStationsAsyncTask.get();

                } catch (InterruptedException | ExecutionException e) {
                    L.e(e, "while retrieve Stations of Genre");
                }
                selection = StationRelation.addPrefix(DatabaseHandler.Tables.GENRE_STATION.name(), "name") + " = ?";
                selectionArgs = new String[]{uri.getLastPathSegment()};
                cursor = query(getStationRelationQueryBuilder(DatabaseHandler.Tables.GENRE_STATION.name()), null, selection, selectionArgs, null);
                break;
            case TOPIC_STATIONS:
                L.v("TOPIC_STATIONS: %s", uri.getLastPathSegment());

                RetrieveStationRelationAsyncTask topicStationsAsyncTask = new RetrieveStationRelationAsyncTask(DatabaseHandler.Tables.TOPIC_STATION.name());
                topicStationsAsyncTask.execute(uri.getLastPathSegment());
                try {
                    topicStationsAsyncTask.get();

                } catch (InterruptedException | ExecutionException e) {
                    L.e(e, "while retrieve Stations of Topic");
                }
                selection = StationRelation.addPrefix(DatabaseHandler.Tables.TOPIC_STATION.name(), "name") + " = ?";
                selectionArgs = new String[]{uri.getLastPathSegment()};
                cursor = query(getStationRelationQueryBuilder(DatabaseHandler.Tables.TOPIC_STATION.name()), null, selection, selectionArgs, null);
                break;
            case COUNTRY_STATIONS:
                L.v("COUNTRY_STATIONS: %s", uri.getLastPathSegment());

                RetrieveStationRelationAsyncTask countryStationsAsyncTask = new RetrieveStationRelationAsyncTask(DatabaseHandler.Tables.COUNTRY_STATION.name());
                countryStationsAsyncTask.execute(uri.getLastPathSegment());
                try {
                    countryStationsAsyncTask.get();

                } catch (InterruptedException | ExecutionException e) {
                    L.e(e, "while retrieve Stations of Country");
                }
                selection = StationRelation.addPrefix(DatabaseHandler.Tables.COUNTRY_STATION.name(), "name") + " = ?";
                selectionArgs = new String[]{uri.getLastPathSegment()};
                cursor = query(getStationRelationQueryBuilder(DatabaseHandler.Tables.COUNTRY_STATION.name()), null, selection, selectionArgs, null);
                break;
            case LANGUAGE_STATIONS:
                L.v("LANGUAGE_STATIONS: %s", uri.getLastPathSegment());

                RetrieveStationRelationAsyncTask languageStationsAsyncTask = new RetrieveStationRelationAsyncTask(DatabaseHandler.Tables.LANGUAGE_STATION.name());
                languageStationsAsyncTask.execute(uri.getLastPathSegment());
                try {
                    languageStationsAsyncTask.get();

                } catch (InterruptedException | ExecutionException e) {
                    L.e(e, "while retrieve Stations of Language");
                }
                selection = StationRelation.addPrefix(DatabaseHandler.Tables.LANGUAGE_STATION.name(), "name") + " = ?";
                selectionArgs = new String[]{uri.getLastPathSegment()};
                cursor = query(getStationRelationQueryBuilder(DatabaseHandler.Tables.LANGUAGE_STATION.name()), null, selection, selectionArgs, null);
                break;
            case GENRE_LIST:
                L.v("GENRE_LIST");

                // Each string-list branch refreshes its table through the task and then returns
                // every stored name, with no filter and no order.
                RetrieveStringListAsyncTask genreListAsyncTask = new RetrieveStringListAsyncTask(DatabaseHandler.Tables.GENRE_LIST.name());
                genreListAsyncTask.execute();
                try {
                    genreListAsyncTask.get();

                } catch (InterruptedException | ExecutionException e) {
                    L.e(e, "while retrieve Genrelist");
                }
                cursor = query(DatabaseHandler.Tables.GENRE_LIST.name(), StringTable.TABLE_COLUMNS, null, null, null, null, null);
                break;
            case TOPIC_LIST:
                L.v("TOPIC_LIST");

                RetrieveStringListAsyncTask topicListAsyncTask = new RetrieveStringListAsyncTask(DatabaseHandler.Tables.TOPIC_LIST.name());
                topicListAsyncTask.execute();
                try {
                    topicListAsyncTask.get();

                } catch (InterruptedException | ExecutionException e) {
                    L.e(e, "while retrieve Topiclist");
                }
                cursor = query(DatabaseHandler.Tables.TOPIC_LIST.name(), StringTable.TABLE_COLUMNS, null, null, null, null, null);
                break;
            case COUNTRY_LIST:
                L.v("COUNTRY_LIST");

                RetrieveStringListAsyncTask countryListAsyncTask = new RetrieveStringListAsyncTask(DatabaseHandler.Tables.COUNTRY_LIST.name());
                countryListAsyncTask.execute();
                try {
                    countryListAsyncTask.get();

                } catch (InterruptedException | ExecutionException e) {
                    L.e(e, "while retrieve Countrylist");
                }
                cursor = query(DatabaseHandler.Tables.COUNTRY_LIST.name(), StringTable.TABLE_COLUMNS, null, null, null, null, null);
                break;
            case LANGUAGE_LIST:
                L.v("LANGUAGE_LIST");

                RetrieveStringListAsyncTask languageListAsyncTask = new RetrieveStringListAsyncTask(DatabaseHandler.Tables.LANGUAGE_LIST.name());
                languageListAsyncTask.execute();
                try {
                    languageListAsyncTask.get();

                } catch (InterruptedException | ExecutionException e) {
                    L.e(e, "while retrieve Languagelist");
                }
                cursor = query(DatabaseHandler.Tables.LANGUAGE_LIST.name(), StringTable.TABLE_COLUMNS, null, null, null, null, null);
                break;
            case FAVORITE_COUNT:
                L.v("FAVORITE_COUNT");
                // Counts only FAVORITE rows whose favorite column equals 1 and returns one row
                // with a single column named count.
                selection = "favorite = ?";
                selectionArgs = new String[]{String.valueOf(1)};
                cursor = query(DatabaseHandler.Tables.FAVORITE.name(), new String[]{"count(*) AS count"}, selection, selectionArgs, null, null, null);
                break;
            case LOGIN:
                L.v("LOGIN");
                // The credentials travel in selectionArgs: index 0 is the username and index 1 the
                // password, so a non-null array needs at least two elements. A null array skips
                // the login and reports failure.
                String username = selectionArgs != null ? selectionArgs[0] : null;
                String password =selectionArgs != null ? selectionArgs[1] : null;
                // The login network call runs on the calling thread, not in an AsyncTask.
                AccountInfo accountInfo = username != null && password != null ? getWebRadioApi().login(username, password) : null;
                boolean loggedIn = accountInfo != null && accountInfo.isLoggedIn();
                // Without account info the picture URL is an empty string, whereas the ACCOUNT
                // branch returns null in the same case.
                String pictureUri = accountInfo != null ? accountInfo.getPictureUrl() : "";
                MatrixCursor matrixCursor = new MatrixCursor(new String[] { "successful", "pictureUrl" });
                matrixCursor.addRow(new Object[] { loggedIn, pictureUri });
                cursor = matrixCursor;

                // Observers of the login URI are told only on success; a failed login changes
                // nothing they could show.
                if (loggedIn)
                    notifyChange(getWebRadioConfig().getLoginUri(), null);
                break;
            case LOGOUT:
                L.v("LOGOUT");
                // Returns no cursor; the logout URI is notified whatever the API call did.
                getWebRadioApi().logout();

                notifyChange(getWebRadioConfig().getLogoutUri(), null);
                break;
            case ACCOUNT:
                L.v("ACCOUNT");
                AccountInfo account = getWebRadioApi().getAccount();
                boolean loggedInAccount = account != null && account.isLoggedIn();
                String pictureUrl = account != null ? account.getPictureUrl() : null;
                MatrixCursor accountCursor = new MatrixCursor(new String[] { "successful", "pictureUrl" });
                accountCursor.addRow(new Object[] { loggedInAccount, pictureUrl });
                cursor = accountCursor;
                break;
            case API_CAPABILITIES:
                L.v("API_CAPABILITIES");
                boolean favorites = getWebRadioApi().supportsAPIFavorites();
                boolean history = getWebRadioApi().supportsAPIHistory();
                boolean login = getWebRadioApi().supportsAPILogin();
                boolean recommendations = getWebRadioApi().supportsAPIRecommendations();
                MatrixCursor capabilitiesCursor = new MatrixCursor(new String[] { "favorites", "history", "login", "recommendations" });
                // The four flags are stored as the strings "true" or "false" in one row, not as
                // numbers.
                capabilitiesCursor.addRow(new String[] { String.valueOf(favorites), String.valueOf(history), String.valueOf(login), String.valueOf(recommendations) });
                cursor = capabilitiesCursor;
                break;
            case PLAY_LOG:
                L.v("PLAY_LOG");
                int segments = uri.getPathSegments().size();
                getWebRadioApi().playLog(Integer.parseInt(uri.getPathSegments().get(segments - 2)), uri.getPathSegments().get(segments - 1));
                break;
            default:
                L.w("Invalid Uri = %s.", uri);
                break;
        }

        L.v("webradio provider returning %s", cursor != null ? String.valueOf(cursor.getCount()) + " rows" : "null");
        return cursor;
    }

    @Nullable
    private Cursor updateStationFromApi(int stationId) {
        StationResponse response = null;
        try {
            L.v("updateStationFromApi(): Station id = %d", stationId);
            response = getWebRadioApi().retrieveStation(stationId, true);

        } catch (WebRadioException e) {
            L.e(e, "updateStationFromApi() failed with webradio exception");
        }

        return response != null ? createCursorAndUpdateDatabase(response) : null;
    }

    @Nullable
    private Cursor createCursorAndUpdateDatabaseFromList(@NonNull List<StationResponse> response) {
        L.v("createCursorAndUpdateDatabaseFromList(): %s", response);
        @Nullable MatrixCursor cursor = new MatrixCursor(Station.TABLE_COLUMNS_WITH_FAVORITE_AND_CURRENT_TITLE);
        for (StationResponse radio : response) {

            if (radio != null) {
                Object[] rowObject = createCursorRowAndUpdateDatabase(radio);

                if (rowObject != null) {
                    cursor.addRow(rowObject);
                }
            }
        }

        if (cursor.getCount() <= 0) {
            cursor = null;
        }
        return cursor;
    }

    @Nullable
    private Cursor createCursorAndUpdateDatabase(@NonNull StationResponse response) {
        L.v("createCursorAndUpdateDatabase(): %s", response.getName());
        @Nullable MatrixCursor cursor = new MatrixCursor(Station.TABLE_COLUMNS_WITH_FAVORITE_AND_CURRENT_TITLE);

        Object[] rowObject = createCursorRowAndUpdateDatabase(response);

        if (rowObject != null) {
            cursor.addRow(rowObject);
        } else {
            cursor = null;
        }
        return cursor;
    }

    @Nullable
    private Object[] createCursorRowAndUpdateDatabase(@NonNull StationResponse response) {
        Object[] rowObject = null;
        String streamUrl = response.getStreamUrl(getWebRadioStationValidator());

        if (streamUrl != null && response.isRadioStation()) {

            // The upsert runs on the AsyncTask executor and is not awaited, so the station may not
            // be in WebRadioStation yet when this row is returned.
            new InsertStationAsyncTask(response).execute();

            String where = "radioid = ?";
            String whereParams[] = {String.valueOf(response.getId())};

            // Stays -1 when the station has no FAVORITE row; otherwise it takes the stored
            // favorite value.
            long favorite = -1;
            try (Cursor favoriteCursor =
                    query(DatabaseHandler.Tables.FAVORITE.name(), new String[]{"favorite"}, where, whereParams, null, null, null)) {

                if (favoriteCursor != null && favoriteCursor.moveToFirst()) {
                    int favoriteColumnIndex = favoriteCursor.getColumnIndex("favorite");
                    favorite = favoriteCursor.getLong(favoriteColumnIndex);
                }
            }

            // The 16 values must stay in the order of
            // Station.TABLE_COLUMNS_WITH_FAVORITE_AND_CURRENT_TITLE, since MatrixCursor matches
            // them to columns by position. The empty strings fill logo300, latitude and longitude,
            // which the API response does not supply here.
            rowObject = new Object[]{
                    response.getId(),
                    response.getStreamUrl(getWebRadioStationValidator()),
                    response.getName(),
                    response.getLogo100x100(),
                    response.getLogo175x175(),
                    "",
                    response.getRank(),
                    response.getCountry(),
                    response.getCity() != null ? response.getCity() : "",
                    "",
                    "",
                    response.getGenre(),
                    response.getBitRate(getWebRadioStationValidator()),
                    response.getSampleRate(getWebRadioStationValidator()),
                    favorite,
                    response.getCurrentTitle()};

        } else if (!response.isRadioStation()) {
            // Removes any cached station with this id, so entries the API no longer reports as
            // radio stations disappear. A read-only database is only logged.
            int stationId = response.getId();
            String whereClause = "radioid = ?";
            String[] whereArgs = new String[]{String.valueOf(stationId)};
            try {
                int deleted = delete("WebRadioStation", whereClause, whereArgs);
                if (deleted > 0) {
                    L.v("createCursorRowAndUpdateDatabase(): Deleted invalid radio station %s (%d).", response.getName(), stationId);
                }

            } catch (SQLiteReadOnlyDatabaseException pE) {
                L.e("createCursorRowAndUpdateDatabase(): Unable to delete invalid radio station " + "%d. - Database is read only.", stationId);
            }
        }
        return rowObject;
    }

    @Nullable
    private Cursor loadStationFromDataBase(@NonNull String pStationId) {
        L.v("loadStationFromDataBase(): stationId = %s", pStationId);

        // Looks up one cached station by radioid through the WebRadioStation LEFT JOIN FAVORITE
        // builder; when the id is unknown the result has no rows.
        String selection = Station.addPrefix("radioid") + " = ?";
        String[] selectionArgs = new String[]{pStationId};

        return query(getStationQueryBuilder("WebRadioStation"), null, selection, selectionArgs, null);
    }

    @Nullable
    public List<StationResponse> retrieveStationList(@NonNull String tableName, @Nullable String searchParam, boolean forceLoad) {
        List<StationResponse> responseResult = null;

        try {
            switch (DatabaseHandler.Tables.valueOf(tableName)) {
                case LOCAL_STATION:
                    responseResult = getWebRadioApi().retrieveLocalStations(searchParam, forceLoad);
                    break;
                case GENRE_STATION:
                    responseResult = getWebRadioApi().retrieveGenre(searchParam, forceLoad);
                    break;
                case TOPIC_STATION:
                    responseResult = getWebRadioApi().retrieveTopic(searchParam, forceLoad);
                    break;
                case COUNTRY_STATION:
                    responseResult = getWebRadioApi().retrieveCountry(searchParam, forceLoad);
                    break;
                case LANGUAGE_STATION:
                    responseResult = getWebRadioApi().retrieveLanguage(searchParam, forceLoad);
                    break;
                case TOP_STATION:
                    responseResult = getWebRadioApi().retrieveTopStations(forceLoad);
                    break;
                case SEARCH_RESULT:
                    responseResult = getWebRadioApi().retrieveSearch(searchParam, forceLoad);
                    break;
                case HISTORY:
                    responseResult = getWebRadioApi().getRecentStations();
                    break;
                case RECOMMENDATIONS:
                    responseResult = getWebRadioApi().getSuggestions();
                    break;
                default:
                    break;
            }

        } catch (WebRadioException pE) {
            L.e(pE, "Failed to retrieve from RadioDe API. Table = %s", tableName);
        }

        return responseResult;
    }

    @Nullable
    public List<String> retrieveStringList(@NonNull String tableName, boolean forceLoad) {
        List<String> responseResult = null;

        try {
            switch (DatabaseHandler.Tables.valueOf(tableName)) {
                case GENRE_LIST:
                    responseResult = getWebRadioApi().retrieveGenres(forceLoad);
                    break;
                case TOPIC_LIST:
                    responseResult = getWebRadioApi().retrieveTopics(forceLoad);
                    break;
                case LANGUAGE_LIST:
                    responseResult = getWebRadioApi().retrieveLanguages(forceLoad);
                    break;
                case COUNTRY_LIST:
                    responseResult = getWebRadioApi().retrieveCountries(forceLoad);
                    break;
                default:
                    break;
            }

        } catch (WebRadioException pE) {
            L.e(pE, "Failed to retrieve from RadioDe API. Table = %s", tableName);
        }

        return responseResult;
    }

    @NonNull
    public SQLiteQueryBuilder getStationQueryBuilder(@NonNull String pTable) {
        @NonNull SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(getStationTableString(pTable));
        queryBuilder.setProjectionMap(buildStationProjectionMap(pTable));
        return queryBuilder;
    }

    @NonNull
    private String getStationTableString(@NonNull String pTable) {
        // For "WebRadioStation" this yields "(WebRadioStation LEFT JOIN FAVORITE ON
        // (WebRadioStation.radioid = FAVORITE.radioid))". The LEFT JOIN keeps stations without a
        // favorite row, with a null favorite value.
        return "(" +
                pTable + " LEFT JOIN " +
                DatabaseHandler.Tables.FAVORITE.name() + " ON (" + pTable + ".radioid = " + DatabaseHandler.Tables.FAVORITE.name() + ".radioid)" + ")";
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    private Map<String, String> buildStationProjectionMap(@NonNull String pTable) {
        @NonNull HashMap<String, String> map = new HashMap<>();

        for (String column : Station.TABLE_COLUMNS) {
            String field = pTable + '.' + column;
            map.put(field, field + " as " + column);
        }

        String column = DatabaseHandler.Tables.FAVORITE.name() + ".favorite";
        map.put(column, column + " as favorite");
        return map;
    }

    @NonNull
    public SQLiteQueryBuilder getStationRelationQueryBuilder(@NonNull String pTable) {
        @NonNull SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(getStationRelationTableString(pTable));
        queryBuilder.setProjectionMap(buildStationRelationProjectionMap(StationRelation.TABLE_COLUMNS, pTable));
        return queryBuilder;
    }

    @NonNull
    public String getStationRelationTableString(@NonNull String pTable) {
        // Station rows are the left side of both joins, so stations without a relation row would
        // come back with null relation columns. Every caller in query filters on the relation name
        // column, and that condition removes them.
        return "(WebRadioStation LEFT OUTER JOIN " + pTable + " ON (" + Station.addPrefix("radioid") + " = " + StationRelation.addPrefix(pTable, "stationid") + ")" + ")" + " LEFT JOIN " + DatabaseHandler.Tables.FAVORITE.name() + " ON (" + Station.addPrefix("radioid") + " = " + DatabaseHandler.Tables.FAVORITE.name() + ".radioid)";
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        // Only the listed codes have a label; the rest, including LANGUAGE_LIST,
        // LANGUAGE_STATIONS, LOCAL_STATIONS and SEARCH, fall through to null.
        switch (uriMatcher.match(uri)) {
            case TOP_STATIONS:
            case GENRE_STATIONS:
            case TOPIC_STATIONS:
            case COUNTRY_STATIONS:
            case FAVORITES:
            case RECENT_STATIONS:
                return TYPE_STATION_LIST;
            case GENRE_LIST:
            case TOPIC_LIST:
            case COUNTRY_LIST:
                return TYPE_STRING_LIST;
            case STATION_INFO:
                return TYPE_STATION_INFO;
            default:
        }
        return null;
    }

    @Override
    @NonNull
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        L.v("insert = %s", uri.toString());

        switch (uriMatcher.match(uri)) {
            case FAVORITES:
                if (values != null) {
                    Integer id = values.getAsInteger("radioid");
                    // The API is asked first; the local FAVORITE row is written only when
                    // insertFavorite returns false, so a true result leaves the local table
                    // untouched.
                    if (!getWebRadioApi().insertFavorite(id)) {
                        beginTransaction();
                        try {
                            replace(DatabaseHandler.Tables.FAVORITE.name(), null, values);
                            setTransactionSuccessful();
                            notifyChange(getWebRadioConfig().getFavoriteStationsUri(), null);
                        } catch (SQLiteReadOnlyDatabaseException pE) {
                            L.e(pE, "insert failed - database is read only");
                        } finally {
                            endTransaction();
                        }
                    }
                }
                break;
            case RECENT_STATIONS:
                // The HISTORY row is written with REPLACE, so a second insert with the same key
                // overwrites the first instead of adding a duplicate.
                beginTransaction();
                try {
                    replace(DatabaseHandler.Tables.HISTORY.name(), null, values);
                    setTransactionSuccessful();
                    notifyChange(getWebRadioConfig().getRecentStationsUri(), null);
                } catch (SQLiteReadOnlyDatabaseException pE) {
                    L.e(pE, "insert failed - database is read only");
                } finally {
                    endTransaction();
                }
                // Trims HISTORY to the configured limit after the insert. Rows are read oldest
                // first by lastListened, and the first count minus keep ids are deleted. For
                // example, with keep = 10 and 13 rows, the three oldest are removed. A limit of -1
                // disables trimming.
                int keep = getWebRadioConfig().getRecentStationsLimit();
                if (keep != -1) {
                    Cursor query = query(DatabaseHandler.Tables.HISTORY.name(), Station.TABLE_COLUMNS_WITH_LAST_LISTENED, null, null, null, null, "lastListened ASC");
                    List<Integer> idsOfStationsToDelete = new ArrayList<>();
                    try {
                        // moveToFirst positions the cursor before the loop; the loop reads a row
                        // and then advances, stopping early if rows run out.
                        if (query != null && query.moveToFirst() && query.getCount() > keep) {
                            for (int index = 0; index < (query.getCount() - keep); index++) {
                                int columnIndex = query.getColumnIndex("radioid");
                                idsOfStationsToDelete.add(query.getInt(columnIndex));

                                if (!query.moveToNext())
                                    break;
                            }
                        }
                    } finally {
                        IOUtils.closeSilently(query);
                    }

                    // These deletes run one per id after the transaction has ended, each on its
                    // own.
                    for (int id : idsOfStationsToDelete) {
                        String where = "radioid=?";
                        String[] whereArgs = new String[]{String.valueOf(id)};
                        delete(DatabaseHandler.Tables.HISTORY.name(), where, whereArgs);
                    }
                }

                break;
            default:
                // Invalid URI
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        return uri;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String where, @Nullable String[] whereArgs) {
        // Delegates with no originating observer, so every registered observer is notified.
        return update(uri, values, where, whereArgs, null);
    }

    // The observer is passed on to ContentResolver.notifyChange as the originator of the change,
    // so it is only told about its own write if it asks for self-change notifications.
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String where, @Nullable String[] whereArgs, @Nullable ContentObserver observer) {
        int count = 0;

        switch (uriMatcher.match(uri)) {
            case FAVORITES:
                if (values != null) {
                    Integer id = values.getAsInteger("radioid");
                    // Mirrors insert: the local FAVORITE update runs only when removeFavorite
                    // returns false, and count stays 0 when the API handled the change.
                    if (!getWebRadioApi().removeFavorite(id)) {
                        beginTransaction();
                        try {
                            count = update(DatabaseHandler.Tables.FAVORITE.name(), values, where, whereArgs);
                            setTransactionSuccessful();
                            notifyChange(getWebRadioConfig().getFavoriteStationsUri(), observer);
                        } catch (SQLiteReadOnlyDatabaseException pE) {
                            L.e(pE, "update failed - database is read only");
                        } finally {
                            endTransaction();
                        }
                    }
                }
                L.v("update(): Updated %d favorite rows.", count);
                break;
            case RECENT_STATIONS:
                beginTransaction();
                try {
                    // The caller's values, where and whereArgs reach the HISTORY table as they
                    // are.
                    count = update(DatabaseHandler.Tables.HISTORY.name(), values, where, whereArgs);
                    setTransactionSuccessful();
                    notifyChange(getWebRadioConfig().getRecentStationsUri(), observer);
                } catch (SQLiteReadOnlyDatabaseException pE) {
                    L.e(pE, "update failed - database is read only");
                } finally {
                    endTransaction();
                }

                L.v("update(): Updated %d recent rows.", count);
                break;
            default:
                // Invalid URI
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        return count;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        // Delegates with no originating observer, so every registered observer is notified.
        return delete(uri, selection, selectionArgs, null);
    }

    // Deletes from the table behind the matched code using the caller's selection; a null
    // selection deletes every row. A read-only database is logged and count stays 0; any other URI
    // throws IllegalArgumentException.
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable ContentObserver observer) {
        int count = 0;

        switch (uriMatcher.match(uri)) {
            case FAVORITES:
                beginTransaction();
                try {
                    count = delete(DatabaseHandler.Tables.FAVORITE.name(), selection, selectionArgs);
                    setTransactionSuccessful();
                    notifyChange(getWebRadioConfig().getFavoriteStationsUri(), observer);
                } catch (SQLiteReadOnlyDatabaseException pE) {
                    L.e(pE, "delete failed - database is read only");
                } finally {
                    endTransaction();
                }

                L.v("delete(): Deleted %d favorite rows.", count);
                break;
            case RECENT_STATIONS:
                beginTransaction();
                try {
                    count = delete(DatabaseHandler.Tables.HISTORY.name(), selection, selectionArgs);
                    setTransactionSuccessful();
                    notifyChange(getWebRadioConfig().getRecentStationsUri(), observer);
                } catch (SQLiteReadOnlyDatabaseException pE) {
                    L.e(pE, "delete failed - database is read only");
                } finally {
                    endTransaction();
                }

                L.v("Delete(): Deleted %d recent rows.", count);
                break;
            // Clearing the cached top stations notifies the live top stations URI, so observers of
            // that list reload.
            case TOP_STATIONS_CACHED:
                beginTransaction();
                try {
                    count = delete(DatabaseHandler.Tables.TOP_STATION.name(), selection, selectionArgs);
                    setTransactionSuccessful();
                    notifyChange(getWebRadioConfig().getTopStationsUri(), observer);
                } catch (SQLiteReadOnlyDatabaseException pE) {
                    L.e(pE, "delete failed - database is read only");
                } finally {
                    endTransaction();
                }

                L.v("delete(): Deleted %d cached top sation rows.", count);
                break;
            default:
                // Invalid URI
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        return count;
    }

    private void deleteStationRelation(@NonNull String pSearchParam, @NonNull String pTableName) {
        // Removes every relation row stored under one name key, so a refetch replaces the previous
        // set instead of adding to it.
        try {
            delete(pTableName, "name= ?", new String[]{pSearchParam});
        } catch (SQLiteReadOnlyDatabaseException pE) {
            L.e(pE, "deleteStationRelation(): Failed to delete relation searchParam = %s, tableName = %s - database is read only", pSearchParam, pTableName);
        }
    }

    private void clearStringTable(@NonNull String pTableName) {
        try {
            // The table name is concatenated into the SQL; the callers in this file pass only
            // names of DatabaseHandler.Tables constants.
            execSQL("delete from " + pTableName);
        } catch (SQLiteReadOnlyDatabaseException pE) {
            L.e(pE, "clearStringTable(): Clearing table = %s failed - database is read only", pTableName);
        }
    }

    private void notifyChange(@NonNull Uri uri, @Nullable ContentObserver observer) {
        // Without a context there is no resolver, and the notification is skipped.
        Context context = getContext();
        if (context != null) {
            ContentResolver resolver = context.getContentResolver();
            resolver.notifyChange(uri, observer);
        }
    }

    @NonNull
    protected abstract WebRadioApi getWebRadioApi();

    @NonNull
    protected abstract AbstractWebRadioConfig getWebRadioConfig();

    @NonNull
    protected abstract IWebRadioStationValidator getWebRadioStationValidator();

    // Refreshes one name-list table: the row count decides forceLoad, the API list is fetched, and
    // a non-empty list replaces the whole table. A null or empty response leaves the stored names
    // as they are.
    @SuppressLint("StaticFieldLeak")
    class RetrieveStringListAsyncTask extends AsyncTask<String, Void, Void> {
        @NonNull
        private final String tableName;

        public RetrieveStringListAsyncTask(@NonNull String pTableName) {
            tableName = pTableName;
        }

        @Override
        protected Void doInBackground(@NonNull String... params) {
            L.v("RetrieveStringListAsyncTask(): Checking for table row size");
            boolean hasDbEntries = false;
            //check for database entries
            String[] projection = new String[]{"COUNT(*) AS count"};
            Cursor entryCursor = null;
            try {
                entryCursor = query(tableName, projection, null, null, null, null, null);

                if (entryCursor != null && entryCursor.moveToFirst() && entryCursor.getInt(0) > 0) {
                    hasDbEntries = true;
                }
            } finally {
                IOUtils.closeSilently(entryCursor);
            }

            // forceLoad is true only when the table is empty, so a first load always asks the API
            // for fresh data.
            L.v("RetrieveStringListAsyncTask - Querying api with forceLoad %b", !hasDbEntries);

            long time = System.currentTimeMillis();
            List<String> stringListResponse = retrieveStringList(tableName, !hasDbEntries);

            if (stringListResponse != null) {
                long responseTime = System.currentTimeMillis();

                if (stringListResponse.size() > 0) {
                    // The clear runs before beginTransaction, so it is not part of the transaction
                    // that the inserts use.
                    clearStringTable(tableName);

                    beginTransaction();

                    String statementString = "INSERT INTO " + tableName + " (name) VALUES (?)";
                    // One compiled statement is reused for every value; clearBindings resets the
                    // single parameter before the next row.
                    SQLiteStatement statement = compileStatement(statementString);
                    try {
                        for (String value : stringListResponse) {
                            if (statement != null) {
                                statement.bindString(1, value);
                                statement.executeInsert();
                                statement.clearBindings();
                            }
                        }
                        setTransactionSuccessful();
                    } catch (SQLiteReadOnlyDatabaseException pE) {
                        L.e(pE, "RetrieveStringListAsyncTask failed - database is read only");
                    } finally {
                        endTransaction();
                    }
                }
                long persistTime = System.currentTimeMillis();
                L.v("RetrieveStringListAsyncTask - requestTime : " + (responseTime - time) + "ms persistTime: " + (persistTime - responseTime) + "ms response items: " + stringListResponse.size());
            }
            return null;
        }
    }

    // Refreshes the rows one relation table holds for a single name key, such as one genre. It
    // counts existing rows for that key to choose forceLoad, fetches the list, then rewrites the
    // key's relation rows and upserts their stations in one transaction.
    @SuppressLint("StaticFieldLeak")
    class RetrieveStationRelationAsyncTask extends AsyncTask<String, Void, Void> {
        @NonNull
        private final String tableName;

        RetrieveStationRelationAsyncTask(@NonNull String pTableName) {
            tableName = pTableName;
        }

            @Override
            protected Void doInBackground(@NonNull String... params) {
                L.v("RetrieveStationRelationAsyncTask: Retrieving stations for %s.", tableName);
                // params[0] is the name key; every caller in query passes exactly one value.
                String searchParam = params.length == 0 ? null : params[0];

            L.v("RetrieveStationRelationAsyncTask: Checking for table row size");

            boolean hasDbEntries = false;
            //check for database entries
            String[] projection = new String[]{"COUNT(*) AS count"};
            String selection = null;
            String[] selectionArgs = null;
            // A blank key counts the whole table instead of one key's rows.
            if (!StringUtil.isBlank(searchParam)) {
                selection = StringUtil.concatStrings("name", "=", "?");
                selectionArgs = new String[]{searchParam};
            }
            try (Cursor entryCursor = query(tableName, projection, selection, selectionArgs, null, null, null)) {

                if (entryCursor != null && entryCursor.moveToFirst() && entryCursor.getInt(0) > 0) {
                    hasDbEntries = true;
                }
            }

            L.v("RetrieveStationRelationAsyncTask: Retrieving stations for category %s, value %s, forceLoad %b", tableName, searchParam, !hasDbEntries);
            long time = System.currentTimeMillis();

            List<StationResponse> stationResponseList = retrieveStationList(tableName, searchParam, !hasDbEntries);

            if (stationResponseList != null) {
                long responseTime = System.currentTimeMillis();

                // Nothing is written unless there is a key and a non-empty list, so a failed or
                // empty fetch keeps the rows cached earlier.
                if (searchParam != null && stationResponseList.size() > 0) {
                    deleteStationRelation(searchParam, tableName);
                    beginTransaction();
                    try {
                        // WebRadioStation and relation rows are both written with INSERT OR
                        // REPLACE, so a station that appears in several categories keeps one
                        // station row that the latest fetch updates.
                        String stationString = "INSERT OR REPLACE INTO WebRadioStation (radioid, name, logo100, logo175, logo300, rank, country, city, latitude, longitude, genre, streamurl, bitrate, samplerate) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
                        SQLiteStatement stationStatement = compileStatement(stationString);

                        String statementString = "INSERT OR REPLACE INTO " + tableName + " (name, stationid, sortindex) VALUES (?, ?, ?)";
                        SQLiteStatement statement = compileStatement(statementString);

                        List<Integer> idsOfInvalidStations = new ArrayList<>();

                        for (StationResponse response : stationResponseList) {
                            if (response != null) {
                                if (stationStatement != null && statement != null) {
                                    if (response.isRadioStation()) {
                                        String streamUrl = response.getStreamUrl(getWebRadioStationValidator());
                                        // A radio station whose stream the validator rejects is
                                        // skipped entirely: no station row, no relation row and no
                                        // deletion.
                                        if (streamUrl != null) {
                                            stationStatement.bindLong(1, response.getId());
                                            stationStatement.bindString(2, response.getName());
                                            stationStatement.bindString(3, response.getLogo100x100());
                                            stationStatement.bindString(4, response.getLogo175x175());
                                            stationStatement.bindString(5, "");
                                            stationStatement.bindLong(6, response.getRank());
                                            stationStatement.bindString(7, response.getCountry());
                                            stationStatement.bindString(8, response.getCity() != null ? response.getCity() : "");
                                            stationStatement.bindString(9, "");
                                            stationStatement.bindString(10, "");
                                            stationStatement.bindString(11, response.getGenre());
                                            stationStatement.bindString(12, streamUrl);
                                            stationStatement.bindLong(13, response.getBitRate(getWebRadioStationValidator()));
                                            stationStatement.bindLong(14, response.getSampleRate(getWebRadioStationValidator()));
                                            stationStatement.executeInsert();
                                            stationStatement.clearBindings();

                                            statement.bindString(1, searchParam);
                                            statement.bindLong(2, response.getId());
                                            // sortindex is the position in the API list, found
                                            // with indexOf. Skipped entries still count, so for
                                            // [A, invalid, C] the stored indexes are 0 and 2;
                                            // equal responses share the index of the first one.
                                            statement.bindLong(3, stationResponseList.indexOf(response));
                                            statement.executeInsert();
                                            statement.clearBindings();
                                        }
                                    } else {
                                        // Entries that are not radio stations are collected and
                                        // removed from both tables after the loop, inside the same
                                        // transaction.
                                        idsOfInvalidStations.add(response.getId());
                                    }
                                }
                            }
                        }

                        //cleaning up the entries of this particular category
                        if (!idsOfInvalidStations.isEmpty()) {
                            // The IN clauses are built from integer ids, for example radioid IN
                            // (...) over the collected list.
                            String stationsClause = DbUtil.createWhereInSelection("radioid", idsOfInvalidStations);
                            String deleteString = "DELETE FROM WebRadioStation WHERE " + stationsClause;
                            String deleteRelationString = "DELETE FROM " + tableName + " WHERE " + DbUtil.createWhereInSelection("stationid", idsOfInvalidStations);
                            try {
                                L.d("RetrieveStationRelationAsyncTask: Found invalid radio stations. -> Deleting %s.", idsOfInvalidStations);

                                execSQL(deleteString);
                                execSQL(deleteRelationString);

                            } catch (SQLiteReadOnlyDatabaseException pE) {
                                L.e("RetrieveStationRelationAsyncTask: Failed to delete invalid radio station.");
                            }
                        }

                        setTransactionSuccessful();
                    } catch (SQLiteReadOnlyDatabaseException pE) {
                        L.e(pE, "RetrieveStationRelationAsyncTask: failed to update database - database is read only");
                    } finally {
                        endTransaction();
                    }

                    // Only a refresh of TOP_STATION notifies observers; the other relation tables
                    // are read right after the blocking get() in query.
                    if (tableName.equals(DatabaseHandler.Tables.TOP_STATION.name())) {
                        //notify about updated top station cache
                        L.v("RetrieveStationRelationAsyncTask: Notifying observers about top station change");
                        notifyChange(getWebRadioConfig().getTopStationsUri(), null);
                    }
                } else {
                    L.v("RetrieveStationRelationAsyncTask: No change for %s", tableName);
                }

                long persistTime = System.currentTimeMillis();
                L.v("RetrieveStationRelationAsyncTask: requestTime : " + (responseTime - time) + "ms persistTime: " + (persistTime - responseTime) + "ms response items: " + stationResponseList.size());
            }

            return null;
        }
    }

    // Upserts one station into WebRadioStation with replace. It runs without an explicit
    // transaction and applies the same checks as the other tasks: it must be a radio station with
    // a stream URL the validator accepts.
    @SuppressLint("StaticFieldLeak")
    class InsertStationAsyncTask extends AsyncTask<Void, Void, Void> {
        @NonNull
        private final StationResponse stationResponse;

        InsertStationAsyncTask(@NonNull StationResponse pStationResponse) {
            stationResponse = pStationResponse;
        }

        @Override
        protected Void doInBackground(Void... params) {
            L.v("InsertStationAsyncTask: Inserting or updating %s", stationResponse.getName());

            if (stationResponse.isRadioStation()) {
                String streamUrl = stationResponse.getStreamUrl(getWebRadioStationValidator());
                if (streamUrl != null) {

                    ContentValues values = new ContentValues();
                    values.put("radioid", stationResponse.getId());
                    values.put("name", stationResponse.getName());
                    values.put("logo100", stationResponse.getLogo100x100());
                    values.put("logo175", stationResponse.getLogo175x175());
                    // logo300, latitude and longitude are stored as empty strings because the
                    // response supplies no values for them here.
                    values.put("logo300", "");
                    values.put("rank", stationResponse.getRank());
                    values.put("country", stationResponse.getCountry());
                    values.put("city", stationResponse.getCity() != null ? stationResponse.getCity() : "");
                    values.put("latitude", "");
                    values.put("longitude", "");
                    values.put("genre", stationResponse.getGenre());
                    values.put("streamurl", streamUrl);
                    values.put("bitrate", stationResponse.getBitRate(getWebRadioStationValidator()));
                    values.put("samplerate", stationResponse.getSampleRate(getWebRadioStationValidator()));

                    try {

                        long rowId = replace("WebRadioStation", null, values);
                        L.v("InsertStationAsyncTask: Inserted or replaced row id %d", rowId);

                    } catch (SQLiteReadOnlyDatabaseException pE) {
                        L.e(pE, "InsertStationAsyncTask: failed to insert or update. Database is read only.");
                    }
                } else {
                    L.v("InsertStationAsyncTask: No valid stream url found. -> Ignore insert or update.");
                }
            } else {
                L.v("InsertStationAsyncTask: No radio station. -> Ignore insert or update.");
            }
            return null;
        }
    }

    // Rebuilds HISTORY from the API list of recent stations; params are not used. A failed call or
    // an empty list keeps the current rows.
    @SuppressWarnings("deprecation")
    @SuppressLint("StaticFieldLeak")
    class RetrieveRecentsAsyncTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            L.v("RetrieveRecentsAsyncTask#doInBackground()");
            List<StationResponse> stationResponseList = null;
            try {
                stationResponseList = getWebRadioApi().getRecentStations();
            } catch (WebRadioException e) {
                L.e(e, "Retrieving recents failed");
            }

            if (stationResponseList != null) {
                if (stationResponseList.size() > 0) {
                    // All old rows are removed before the refill, outside the transaction that
                    // follows.
                    delete(DatabaseHandler.Tables.HISTORY.name(), null, null);

                    beginTransaction();

                    try {
                        String stationString = "INSERT OR REPLACE INTO " + DatabaseHandler.Tables.HISTORY.name() +
                                " (radioid, name, logo100, logo175, logo300, rank, country, city, latitude, longitude, genre, streamurl, bitrate, samplerate, lastListened) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
                        SQLiteStatement stationStatement = compileStatement(stationString);

                        for (StationResponse response : stationResponseList) {
                            if ((response != null) && (stationStatement != null) && response.isRadioStation()) {
                                String streamUrl = response.getStreamUrl(getWebRadioStationValidator());
                                if (streamUrl != null) {
                                    stationStatement.bindLong(1, response.getId());
                                    stationStatement.bindString(2, response.getName());
                                    stationStatement.bindString(3, response.getLogo100x100());
                                    stationStatement.bindString(4, response.getLogo175x175());
                                    stationStatement.bindString(5, "");
                                    stationStatement.bindLong(6, response.getRank());
                                    stationStatement.bindString(7, response.getCountry());
                                    stationStatement.bindString(8, response.getCity() != null ? response.getCity() : "");
                                    stationStatement.bindString(9, "");
                                    stationStatement.bindString(10, "");
                                    stationStatement.bindString(11, response.getGenre());
                                    stationStatement.bindString(12, streamUrl);
                                    stationStatement.bindLong(13, response.getBitRate(getWebRadioStationValidator()));
                                    stationStatement.bindLong(14, response.getSampleRate(getWebRadioStationValidator()));
                                    // With API history support the list position is stored, so [A,
                                    // B, C] get 0, 1 and 2; without it every row gets 1.
                                    stationStatement.bindLong(15, getWebRadioApi().supportsAPIHistory() ? stationResponseList.indexOf(response) : 1);

                                    long rows = stationStatement.executeInsert();
                                    L.v("inserted %d rows", rows);
                                    stationStatement.clearBindings();
                                }
                            }
                        }
                        setTransactionSuccessful();
                    } catch (SQLiteReadOnlyDatabaseException pE) {
                        L.e(pE, "RetrieveRecentsAsyncTask failed - database is read only");
                    } finally {
                        endTransaction();
                    }
                } else {
                    L.v("RetrieveRecentsAsyncTask - no change for %s", DatabaseHandler.Tables.HISTORY.name());
                }
            }
            return null;
        }
    }

    // Rebuilds FAVORITE from the API favorites list in the same way that RetrieveRecentsAsyncTask
    // rebuilds HISTORY; params are not used, and an empty or null list keeps the current rows.
    @SuppressWarnings("deprecation")
    @SuppressLint("StaticFieldLeak")
    class RetrieveFavoritesAsyncTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            L.v("RetrieveFavoritesAsyncTask#doInBackground()");

            long time = System.currentTimeMillis();
            List<StationResponse> stationResponseList = getWebRadioApi().getFavorites();

            if (stationResponseList != null) {
                long responseTime = System.currentTimeMillis();

                if (stationResponseList.size() > 0) {
                    delete(DatabaseHandler.Tables.FAVORITE.name(), null, null);

                    beginTransaction();

                    try {
                        String stationString = "INSERT OR REPLACE INTO " + DatabaseHandler.Tables.FAVORITE.name() +
                                " (radioid, name, logo100, logo175, logo300, rank, country, city, latitude, longitude, genre, streamurl, bitrate, samplerate, favorite) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
                        SQLiteStatement stationStatement = compileStatement(stationString);

                        for (StationResponse response : stationResponseList) {
                            if ((response != null) && (stationStatement != null) && response.isRadioStation()) {
                                String streamUrl = response.getStreamUrl(getWebRadioStationValidator());
                                if (streamUrl != null) {
                                    stationStatement.bindLong(1, response.getId());
                                    stationStatement.bindString(2, response.getName());
                                    stationStatement.bindString(3, response.getLogo100x100());
                                    stationStatement.bindString(4, response.getLogo175x175());
                                    stationStatement.bindString(5, "");
                                    stationStatement.bindLong(6, response.getRank());
                                    stationStatement.bindString(7, response.getCountry());
                                    stationStatement.bindString(8, response.getCity() != null ? response.getCity() : "");
                                    stationStatement.bindString(9, "");
                                    stationStatement.bindString(10, "");
                                    stationStatement.bindString(11, response.getGenre());
                                    stationStatement.bindString(12, streamUrl);
                                    stationStatement.bindLong(13, response.getBitRate(getWebRadioStationValidator()));
                                    stationStatement.bindLong(14, response.getSampleRate(getWebRadioStationValidator()));
                                    // With API favorites support the favorite column holds the
                                    // list position, such as 0, 1, 2 for three stations; without
                                    // it every row holds 1.
                                    stationStatement.bindLong(15, getWebRadioApi().supportsAPIFavorites() ? stationResponseList.indexOf(response) : 1);

                                    long rows = stationStatement.executeInsert();
                                    L.v("inserted %d rows", rows);
                                    stationStatement.clearBindings();
                                }
                            }
                        }
                        setTransactionSuccessful();
                    } catch (SQLiteReadOnlyDatabaseException pE) {
                        L.e(pE, "RetrieveFavoritesAsyncTask failed - database is read only");
                    } finally {
                        endTransaction();
                    }
                } else {
                    L.v("RetrieveFavoritesAsyncTask - no change for %s", DatabaseHandler.Tables.FAVORITE.name());
                }

                long persistTime = System.currentTimeMillis();
                L.v("RetrieveFavoritesAsyncTask - requestTime : " + (responseTime - time) + "ms persistTime: " + (persistTime - responseTime) + "ms response items: " + stationResponseList.size());
            }
            return null;
        }
    }
}
