/*
 * Owns the SQLite database through one shared SQLiteOpenHelper, which builds every table when the
 * database file is first created and migrates older databases. createTables builds fifteen tables
 * in three layouts, each named after a Tables constant or the station table: Station's
 * station-list layout for the station table, FAVORITE and HISTORY, StationRelation's layout for
 * eight relation tables, and StringTable's layout for four name lists. On a step to version 8,
 * onUpgrade first rebuilds HISTORY in the station-list layout, carrying over its old rows and
 * importing station ids from a preference store. It then drops the remaining tables and calls
 * createTables for versions below 7, or adds the lastListened column to FAVORITE and the station
 * table for version 7.
 */
package de.ixmevex.webradioprovider.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import de.ixmevex.logger.L;
import de.ixmevex.utility.util.IOUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * The current database version.
     */
    public static final int DATABASE_VERSION = 8;

    /**
     * The last version before introducing db upgrade handling (for cases like adding a new column).
     */
    private static final int DATABASE_VERSION_PRIOR_TO_NO_UPGRADE_HANDLE = 7;

    /**
     * The db version when the recent stations introduced in db.
     */
    private static final int DATABASE_VERSION_RECENT_STATIONS_ADDED = 8;

    private static final String DATABASE_NAME = "WebRadio";
    private static final String WEBRADIO_HISTORY_OLD_STORAGE_PREF_FILE = "webradio_history";
    private static final String WEBRADIO_HISTORY_OLD_STORAGE_PREF_KEY = "stations";

    /**
     * Read only by onUpgrade, which gets no Context, to import station ids kept as JSON under the
     * key "stations".
     */
    @NonNull
    private final SharedPreferences sharedPreferences;
    @Nullable
    private static DatabaseHandler instance;

    /**
     * Each constant's name() is the table name used in SQL, so renaming a constant renames its
     * table.
     */
    public enum Tables {
        GENRE_STATION,
        TOPIC_STATION,
        LANGUAGE_STATION,
        COUNTRY_STATION,
        GENRE_LIST,
        TOPIC_LIST,
        LANGUAGE_LIST,
        COUNTRY_LIST,
        SEARCH_RESULT,
        TOP_STATION,
        FAVORITE,
        LOCAL_STATION,
        RECOMMENDATIONS,
        HISTORY
    }

    private DatabaseHandler(@NonNull Context pContext) {
        super(pContext, DATABASE_NAME, null, DATABASE_VERSION);
        sharedPreferences = pContext.getSharedPreferences(WEBRADIO_HISTORY_OLD_STORAGE_PREF_FILE, Context.MODE_PRIVATE);
    }

    public static DatabaseHandler getInstance(@NonNull Context pContext) {
        // Only the first call's Context reaches the helper; later calls return the same instance
        // and ignore their argument.
        if (instance == null) {
            instance = new DatabaseHandler(pContext);
        }
        return instance;
    }

    @NonNull
    static List<Integer> decodeStationIds(@NonNull final String serializedList) throws JSONException {
        final List<Integer> stationIds = new ArrayList<>();
        final JSONArray serializedStations = new JSONArray(serializedList);
        for (int i = 0; i < serializedStations.length(); i++) {
            stationIds.add(serializedStations.getJSONObject(i).getInt("mId"));
        }
        return stationIds;
    }

    @Override
    public void onCreate(@NonNull SQLiteDatabase pDb) {
        L.v("onCreate(): Create Database %s.", Station.TABLE_NAME);
        createTables(pDb);
    }

    @Override
    public void onUpgrade(@NonNull SQLiteDatabase pDb, int pOldVersion, int pNewVersion) {
        L.v("onUpgrade(): From version %d to %d", pOldVersion, pNewVersion);

        // This step runs before the branches below and buffers HISTORY's stationid and sortindex
        // values in memory, because the table is dropped and rebuilt in the station-list layout
        // right after.
        if (shouldHandleRecentStationsUpgrade(pOldVersion, pNewVersion)) {
            final List<Pair<Integer, Integer>> valuePairs = new ArrayList<>();
            final Cursor cursor = pDb.query(Tables.HISTORY.name(), null, null, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            valuePairs.add(new Pair<>(cursor.getInt(cursor.getColumnIndex(StationRelation.COL_STATIONID)),
                                    cursor.getInt(cursor.getColumnIndex(StationRelation.COL_SORT_INDEX))));
                        } while (cursor.moveToNext());
                    }
                } catch (final Throwable e) {
                    // The cursor is closed before rethrowing; the error then aborts onUpgrade and
                    // SQLiteOpenHelper rolls back its transaction.
                    IOUtils.closeSilently(cursor);
                    throw e;
                }
            }
            IOUtils.closeSilently(cursor);

            pDb.execSQL("DROP TABLE IF EXISTS " + Tables.HISTORY.name());
            pDb.execSQL(Station.createStationListTableString(Tables.HISTORY.name()));

            // Each old row keeps its station id as radioid and its sortindex as lastListened, e.g.
            // stationid 42 with sortindex 3 becomes radioid 42, lastListened 3; the other columns
            // stay null.
            for (final Pair<Integer, Integer> valuePair : valuePairs) {
                final ContentValues values = new ContentValues();
                values.put(Station.COL_RADIOID, valuePair.first);
                values.put(Station.COL_LAST_LISTENED, valuePair.second);
                pDb.insert(Tables.HISTORY.name(), null, values);
            }

            // A null value means nothing was stored under the key, so no import happens.
            final String serializedList = sharedPreferences.getString(WEBRADIO_HISTORY_OLD_STORAGE_PREF_KEY, null);
            if (serializedList != null) {
                try {
                    final List<Integer> stationIds = decodeStationIds(serializedList);
                    // SQLiteDatabase.insert returns -1 instead of throwing on a conflict, so an id
                    // already copied from the old table keeps that row.
                    for (final Integer stationId : stationIds) {
                        final ContentValues values = new ContentValues();
                        values.put(Station.COL_RADIOID, stationId);
                        values.put(Station.COL_LAST_LISTENED, System.currentTimeMillis());
                        pDb.insert(Tables.HISTORY.name(), null, values);
                    }
                } catch (final Exception e) {
                    // Any parse error is only logged: the preference import is lost but the
                    // upgrade still completes.
                    L.e(e, "Error during adding last listened stations from preference file to the new table");
                }
            }
        }

        // Versions before upgrade handling existed: drop all tables and recreate them.
        if (pOldVersion < DATABASE_VERSION_PRIOR_TO_NO_UPGRADE_HANDLE) {
            pDb.execSQL("DROP TABLE IF EXISTS " + Station.TABLE_NAME);
            pDb.execSQL("DROP TABLE IF EXISTS " + Tables.TOP_STATION.name());
            pDb.execSQL("DROP TABLE IF EXISTS " + Tables.FAVORITE.name());
            pDb.execSQL("DROP TABLE IF EXISTS " + Tables.GENRE_STATION.name());
            pDb.execSQL("DROP TABLE IF EXISTS " + Tables.TOPIC_STATION.name());
            pDb.execSQL("DROP TABLE IF EXISTS " + Tables.COUNTRY_STATION.name());
            pDb.execSQL("DROP TABLE IF EXISTS " + Tables.LANGUAGE_STATION.name());
            pDb.execSQL("DROP TABLE IF EXISTS " + Tables.LOCAL_STATION.name());
            pDb.execSQL("DROP TABLE IF EXISTS " + Tables.GENRE_LIST.name());
            pDb.execSQL("DROP TABLE IF EXISTS " + Tables.TOPIC_LIST.name());
            pDb.execSQL("DROP TABLE IF EXISTS " + Tables.LANGUAGE_LIST.name());
            pDb.execSQL("DROP TABLE IF EXISTS " + Tables.COUNTRY_LIST.name());
            pDb.execSQL("DROP TABLE IF EXISTS " + Tables.SEARCH_RESULT.name());
            pDb.execSQL("DROP TABLE IF EXISTS " + Tables.RECOMMENDATIONS.name());
            createTables(pDb);
        } else if (shouldHandleRecentStationsUpgrade(pOldVersion, pNewVersion)) {
            alterTableAndAddIntegerColumnWithDefaultValue(pDb, Tables.FAVORITE.name(), Station.COL_LAST_LISTENED);
            alterTableAndAddIntegerColumnWithDefaultValue(pDb, Station.TABLE_NAME, Station.COL_LAST_LISTENED);
        }
    }

    /**
     * E.g. 7→8 and 5→8 give true, while 8→8 and 9→8 give false.
     */
    private boolean shouldHandleRecentStationsUpgrade(int pOldVersion, int pNewVersion) {
        return pOldVersion < DATABASE_VERSION_RECENT_STATIONS_ADDED && pNewVersion >= DATABASE_VERSION_RECENT_STATIONS_ADDED;
    }

    /**
     * Alters the given table inside existing database and adds a new integer column with default value.
     * @param pDb a reference to the current database
     * @param pTableName the name of the table which shall be altered
     * @param pColumnName name of the column to be added
     *
     * @see SQLiteOpenHelper#onUpgrade(SQLiteDatabase, int, int)
     */
    private void alterTableAndAddIntegerColumnWithDefaultValue(@NonNull final SQLiteDatabase pDb, @NonNull final String pTableName,
                                                               @NonNull final String pColumnName) {
        // Names are spliced into the SQL text unquoted, so callers pass identifiers, here
        // constants from Station and Tables.
        pDb.execSQL("ALTER TABLE " + pTableName + " ADD COLUMN " + pColumnName + " INTEGER DEFAULT -1");
    }

    /**
     * Creates all (sub)tables for the database.
     * @param pDb a reference to the current database
     */
    private void createTables(@NonNull SQLiteDatabase pDb) {
        // Plain CREATE TABLE fails on a table that already exists, so every table built here must
        // be absent first.
        pDb.execSQL(Station.createStationListTableString(Station.TABLE_NAME));
        pDb.execSQL(Station.createStationListTableString(Tables.FAVORITE.name()));
        pDb.execSQL(Station.createStationListTableString(Tables.HISTORY.name()));
        pDb.execSQL(StationRelation.getCreateTableString(Tables.GENRE_STATION.name()));
        pDb.execSQL(StationRelation.getCreateTableString(Tables.TOP_STATION.name()));
        pDb.execSQL(StationRelation.getCreateTableString(Tables.TOPIC_STATION.name()));
        pDb.execSQL(StationRelation.getCreateTableString(Tables.COUNTRY_STATION.name()));
        pDb.execSQL(StationRelation.getCreateTableString(Tables.LANGUAGE_STATION.name()));
        pDb.execSQL(StationRelation.getCreateTableString(Tables.LOCAL_STATION.name()));
        pDb.execSQL(StringTable.getCreateTableString(Tables.GENRE_LIST.name()));
        pDb.execSQL(StringTable.getCreateTableString(Tables.TOPIC_LIST.name()));
        pDb.execSQL(StringTable.getCreateTableString(Tables.LANGUAGE_LIST.name()));
        pDb.execSQL(StringTable.getCreateTableString(Tables.COUNTRY_LIST.name()));
        pDb.execSQL(StationRelation.getCreateTableString(Tables.SEARCH_RESULT.name()));
        pDb.execSQL(StationRelation.getCreateTableString(Tables.RECOMMENDATIONS.name()));
    }

    @Override
    public void onDowngrade(@NonNull final SQLiteDatabase pDb, final int pOldVersion, final int pNewVersion) {
        // SQLiteOpenHelper calls this when the stored version is above 8; a falling step matches
        // neither onUpgrade branch, so the schema stays as it is instead of hitting the base
        // class's downgrade failure.
        onUpgrade(pDb, pOldVersion, pNewVersion);
    }

    @Override
    public void onOpen(@NonNull SQLiteDatabase pSQLiteDatabase) {
        super.onOpen(pSQLiteDatabase);
    }
}
