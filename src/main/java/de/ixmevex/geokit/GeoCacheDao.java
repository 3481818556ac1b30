/*
 * Persists geocoding results in one SQLite table, keyed by a text cache key, with the address list
 * stored as a UTF-8 JSON blob. Inserts serialize each ResolvedAddress into a JSON array. Reads
 * query by key, take the first matching row and deserialize it back into a list. The public
 * methods are synchronized on the helper instance, so a lookup and an insert from different
 * threads do not interleave. SQLite and JSON failures are logged and become false, 0 or an empty
 * list instead of propagating.
 */
package de.ixmevex.geokit;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import de.ixmevex.logger.L;
import de.ixmevex.utility.constants.Charsets;
import de.ixmevex.utility.util.ExceptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class GeoCacheDao extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 5;

    GeoCacheDao(@NonNull Context context, @NonNull String databaseName) {
        super(context, databaseName, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(@NonNull SQLiteDatabase database) {
        createGeoCacheTable(database);
    }

    @Override
    public void onUpgrade(@NonNull SQLiteDatabase database, int oldVersion, int newVersion) {
        L.w("onUpgrade %s from %s to %s", GeoLocationDataScheme.GEOCACHE_TABLE_NAME, oldVersion, newVersion);
        // Cached rows are discarded rather than migrated: with DATABASE_VERSION at 5, an upgrade
        // from any older version starts with an empty table.
        if (oldVersion < DATABASE_VERSION) {
            database.execSQL("DROP TABLE IF EXISTS " + GeoLocationDataScheme.GEOCACHE_TABLE_NAME);
            onCreate(database);
        }
    }

    /**
     * Counts the rows whose cacheKey matches and returns true only when exactly one row matches.
     * Zero rows, two or more rows for the same key (insert adds a row on each call) or a read
     * error all give false.
     */
    synchronized boolean hasResolvedAddressWithCacheKey(@NonNull String cacheKey) {
        ExceptionUtil.throwExceptionIfNull(cacheKey, "cacheKey");

        SQLiteDatabase db = getReadableDatabase();
        String[] projection = {GeoLocationDataScheme.ResolvedAddress.CACHEKEY};
        StringBuilder selection = new StringBuilder();
        selection.append(GeoLocationDataScheme.ResolvedAddress.CACHEKEY).append("=?");
        String[] selectionArgs = {cacheKey};
        boolean retTake = false;
        if (db != null) {
            try (Cursor cursor = db.query(GeoLocationDataScheme.GEOCACHE_TABLE_NAME, projection,
                    selection.toString(), selectionArgs, null, null, null)) {
                retTake = cursor != null && cursor.getCount() == 1;
            } catch (SQLiteException e) {
                L.e(e, "Error while reading database");
            }
        }
        return retTake;
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, which is -1 when the insert fails without
     * throwing. The value stays 0 if serialization throws JSONException, if the insert throws
     * SQLiteException or if no database is returned. Each call adds a row, even when the key
     * already exists.
     */
    synchronized long insertResolvedAddressToCache(@NonNull String cacheKey,
                                                   @NonNull List<ResolvedAddress> resolvedAddresses) {
        L.v("insertResolvedAddressToCache(%s)", cacheKey);
        ExceptionUtil.throwExceptionIfNull(cacheKey, "cacheKey");
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(GeoLocationDataScheme.ResolvedAddress.CACHEKEY, cacheKey);

        long rowID = 0L;
        try {
            JSONArray jsonArray = new JSONArray();
            for (ResolvedAddress resolvedAddress : resolvedAddresses) {
                jsonArray.put(resolvedAddress.serialize());
            }

            // Stored as UTF-8 bytes so getResolvedAddressFromCache can decode the blob with the
            // same charset.
            values.put(GeoLocationDataScheme.ResolvedAddress.VALUE,
                    jsonArray.toString().getBytes(Charsets.UTF_8));

            try {
                if (db != null) {
                    rowID = db.insert(GeoLocationDataScheme.GEOCACHE_TABLE_NAME, null, values);
                }
            } catch (SQLiteException e) {
                L.e(e, "insertResolvedAddressToCache() Error while writing to database");
            }

        } catch (JSONException e) {
            L.e(e, "failed to store results into GeoCache");
        }

        return rowID;
    }


    /**
     * Reads only the first row the query returns for the key, and with no ORDER BY, SQLite decides
     * which of several duplicate rows that is. An absent key or a read error yields an empty list.
     * If JSON parsing fails midway, the addresses decoded before the failure are still returned.
     */
    @NonNull
    synchronized List<ResolvedAddress> getResolvedAddressFromCache(@NonNull String cacheKey) {
        L.v("getResolvedAddressFromCache() cacheKey = %s", cacheKey);
        List<ResolvedAddress> resultList = new ArrayList<>();

        try (Cursor cachedAddressCursor = getResolvedAddressCursorFromCache(cacheKey);) {
            if (cachedAddressCursor.moveToFirst()) {
                byte[] blob = cachedAddressCursor.getBlob(cachedAddressCursor.getColumnIndex(GeoLocationDataScheme.ResolvedAddress.VALUE));
                String json = new String(blob, Charsets.UTF_8);
                try {
                    JSONArray jsonArray = new JSONArray(json);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        resultList.add(ResolvedAddress.deserialize(jsonArray.getJSONObject(i)));
                    }
                } catch (JSONException jsonException) {
                    L.e(jsonException, "failed to deserialize the resolved address list from cached json " +
                            "%s", json);
                }
            }
        }
        return resultList;
    }

    private void createGeoCacheTable(@NonNull SQLiteDatabase database) {
        StringBuilder createBuilder = new StringBuilder();
        createBuilder.append("CREATE TABLE ").append(GeoLocationDataScheme.GEOCACHE_TABLE_NAME).append("(");
        // INTEGER PRIMARY KEY makes _id an alias of SQLite's rowid, so insert fills it and returns
        // it. cacheKey has no UNIQUE constraint, so repeated inserts for one key are kept as
        // separate rows.
        createBuilder.append(GeoLocationDataScheme.ResolvedAddress.ID).append(" INTEGER ").append(" PRIMARY KEY ").append(", ");
        createBuilder.append(GeoLocationDataScheme.ResolvedAddress.VALUE).append(" BLOB ").append(" NOT NULL ").append(", ");
        createBuilder.append(GeoLocationDataScheme.ResolvedAddress.CACHEKEY).append(" TEXT ");
        createBuilder.append(");");
        database.execSQL(createBuilder.toString());
    }

    /**
     * When the query throws, it falls back to an empty MatrixCursor with the same columns, so the
     * caller sees a cache miss instead of null. The caller owns the returned cursor and must close
     * it. This method is not synchronized itself and runs under its caller's lock.
     */
    @NonNull
    private Cursor getResolvedAddressCursorFromCache(@NonNull String cacheKey) {
        SQLiteDatabase db = getReadableDatabase();
        String[] projection = {GeoLocationDataScheme.ResolvedAddress.CACHEKEY, GeoLocationDataScheme.ResolvedAddress
                .VALUE};
        StringBuilder selection = new StringBuilder();
        selection.append(GeoLocationDataScheme.ResolvedAddress.CACHEKEY).append("=?");
        String[] selectionArgs = {cacheKey};
        Cursor cursor;
        try {
            cursor = db.query(GeoLocationDataScheme.GEOCACHE_TABLE_NAME, projection, selection
                    .toString(), selectionArgs, null, null, null);
        } catch (SQLiteException e) {
            L.e(e, "Error while reading database");
            cursor = new MatrixCursor(projection);
        }
        return cursor;
    }
}
