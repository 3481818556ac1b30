package de.ixmevex.locationkit.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.geokit.Coordinate;
import de.ixmevex.geokit.exception.InvalidCoordinateException;
import de.ixmevex.locationkit.LocationUtil;
import de.ixmevex.locationkit.dao.LocationDataScheme.LocationHistory;
import de.ixmevex.logger.L;

/**
 * Database for storing user's locations
 */
public class LocationHistoryDao extends SQLiteOpenHelper {
    /**
     * Any increase makes onUpgrade drop the table and recreate it, so all stored locations are
     * lost.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = LocationDataScheme.LOCATION_HISTORY_TABLE_NAME;

    /**
     * Maximum number of locations that can be stored in the database
     */
    private static final int LOCATIONS_NUMBER_LIMIT = 100;

    /**
     * Limit of locations to keep when cleaning the database when the number of locations
     * exceeds {@link #LOCATIONS_NUMBER_LIMIT}
     */
    private static final int LOCATIONS_NUMBER_TO_KEEP = 50;

    /**
     * One shared helper per process, so every caller uses the same SQLiteOpenHelper and
     * connection.
     */
    @Nullable
    private static LocationHistoryDao instance;

    /**
     * Synchronized so that two threads calling at the same time cannot each build their own
     * helper.
     */
    @NonNull
    public static synchronized LocationHistoryDao getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new LocationHistoryDao(context);
        }

        return instance;
    }

    private LocationHistoryDao(@NonNull Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(@NonNull SQLiteDatabase database) {
        createLocationsTable(database);
    }

    private void createLocationsTable(@NonNull SQLiteDatabase database) {
        StringBuilder createBuilder = new StringBuilder("CREATE TABLE ");
        createBuilder.append(LocationDataScheme.LOCATION_HISTORY_TABLE_NAME).append("(");

        // With INTEGER PRIMARY KEY, the column becomes the rowid, so SQLite assigns it when insert
        // leaves it out.
        createBuilder.append(LocationHistory.ID).append(" INTEGER ")
                     .append(" PRIMARY KEY ").append(", ");
        createBuilder.append(LocationHistory.LATITUDE).append(" REAL ")
                     .append(" NOT NULL ").append(", ");
        createBuilder.append(LocationHistory.LONGITUDE).append(" REAL ")
                     .append(" NOT NULL ").append(", ");
        createBuilder.append(LocationHistory.ACCURACY).append(" REAL ")
                     .append(" NOT NULL ").append(", ");
        createBuilder.append(LocationHistory.TIME).append(" INTEGER ")
                     .append(" NOT NULL ").append(", ");
        createBuilder.append(LocationHistory.BEARING).append(" REAL ")
                     .append(" NOT NULL ");

        createBuilder.append(");");

        L.v("Create table with statement %s", createBuilder.toString());
        // The table must exist before the trigger is created, because the trigger refers to it.
        database.execSQL(createBuilder.toString());

        /*
         * Create a trigger that will be called each time when a new row is inserted.
         * Each time the number of saved locations is greater than LOCATIONS_NUMBER_LIMIT,
         * the trigger will be executed to remove old locations and keep only
         * LOCATIONS_NUMBER_TO_KEEP in the database
         */
        String triggerString =
                "CREATE TRIGGER IF NOT EXISTS " +
                        "addLocationsTrigger AFTER INSERT " +
                        "ON " + LocationDataScheme.LOCATION_HISTORY_TABLE_NAME + " " +
                        "WHEN (SELECT COUNT() FROM " + LocationDataScheme.LOCATION_HISTORY_TABLE_NAME + ")>" + LOCATIONS_NUMBER_LIMIT + " " +
                        "BEGIN " +
                        "DELETE FROM " + LocationDataScheme.LOCATION_HISTORY_TABLE_NAME +
                        " WHERE " + LocationHistory.ID + " NOT IN ( " +
                        "SELECT " + LocationHistory.ID +
                        " FROM " + LocationDataScheme.LOCATION_HISTORY_TABLE_NAME +
                        " ORDER BY " + LocationHistory.TIME + " DESC LIMIT " + LOCATIONS_NUMBER_TO_KEEP +
                        "); " +
                        "END";


        // The trigger only fires once the count goes over the limit. Inserting the 101st row cuts
        // the table back to the 50 newest by time, so the row count runs between 50 and 100.
        L.v("Create trigger with statement %s", triggerString);
        database.execSQL(triggerString);
    }

    @Override
    public void onUpgrade(@NonNull SQLiteDatabase database, int oldVersion, int newVersion) {
        // The upgrade does not migrate any data. Every version change wipes the history.
        L.w("onUpgrade %s from %s to %s", LocationDataScheme.LOCATION_HISTORY_TABLE_NAME, oldVersion, newVersion);

        recreateTable(database);
    }

    /**
     * Insert a location in the database
     *
     * @param location Location to save in the database (use millisecond time)
     */
    public long addLocation(@NonNull Location location) {
        ContentValues values = new ContentValues();
        values.put(LocationHistory.ACCURACY, location.getAccuracy());
        values.put(LocationHistory.LATITUDE, location.getLatitude());
        values.put(LocationHistory.LONGITUDE, location.getLongitude());
        values.put(LocationHistory.TIME, location.getTime());
        values.put(LocationHistory.BEARING, location.getBearing());

        SQLiteDatabase database = getWritableDatabase();
        return database.insert(LocationDataScheme.LOCATION_HISTORY_TABLE_NAME, null, values);
    }

    /**
     * Get the best location in the database according to time and accuracy
     *
     * @param oldestTime Time in milliseconds of the oldest time which can be returned
     * @return Location object or null if there was a problem or if no location can be returned
     */
    @Nullable
    public Location getBestLocation(long oldestTime, float maxAccuracy) {
        // This log entry runs a second full query on every call.
        L.d("Current locations number is : " + getLocationsNumber());

        /*
         * Query for a location with a time greater than the oldest time,
         * with an accuracy better than maxAccuracy,
         * and sorted by best accuracy and second-level sorting by time
         */
        String[] selectionArgs = new String[]{Long.toString(oldestTime), Float.toString(maxAccuracy)};
        // Both comparisons are strict. A row exactly at oldestTime, or with accuracy equal to
        // maxAccuracy, is left out. Lower accuracy values rank first, and a tie goes to the newest
        // row.
        return selectLocation(LocationHistory.TIME + ">? AND " + LocationHistory.ACCURACY + "<?", selectionArgs, LocationHistory.ACCURACY + " ASC," + LocationHistory.TIME + " DESC");
    }

    /**
     * Get the most recent location in the database
     *
     * @return Location or null if there was a problem or if no location can be returned
     */
    @Nullable
    public Location getMostRecentLocation() {
        // Passing no selection means any stored row can be returned, however old or inaccurate it
        // is.
        return selectLocation(null, null, LocationHistory.TIME + " DESC");
    }

    /**
     * Counts rows by loading the whole table into a cursor. That is cheap only because the trigger
     * keeps the table at 100 rows or fewer. Returns 0 if the query fails.
     */
    int getLocationsNumber() {
        int number = 0;

        SQLiteDatabase database = getReadableDatabase();
        if (database == null) {
            return number;
        }

        try (Cursor cursor = database.query(LocationDataScheme.LOCATION_HISTORY_TABLE_NAME, null, null, null, null, null,
                null)) {
            number = cursor.getCount();
        } catch (SQLiteException exception) {
            L.e(exception, "Failed to count the locations number in database");
        }

        return number;
    }

    /**
     * SELECT query for a location with a given selection and given ordering.
     * At most one location is returned.
     *
     * @param selection     WHERE clause without WHERE statement
     * @param selectionArgs Arguments for the selection
     * @param orderBy       ORDER BY clause without ORDER BY statement
     * @return Location or null if there was a problem or if no location can be returned
     */
    @Nullable
    private Location selectLocation(@Nullable String selection, @Nullable String[] selectionArgs, @Nullable String orderBy) {
        Location location = null;

        SQLiteDatabase database = getReadableDatabase();
        if (database == null) {
            return location;
        }

        // A limit of "1" means at most one row is read. The ordering decides which row that is.
        try (Cursor cursor = database.query(LocationDataScheme.LOCATION_HISTORY_TABLE_NAME, null, selection,
                selectionArgs, null, null, orderBy, Integer.toString(1))) {

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Throws InvalidCoordinateException for out-of-range values. The catch below
                    // turns that into a null result.
                    Coordinate coordinate = Coordinate.getCoordinateWithCheck(
                            cursor.getDouble(cursor.getColumnIndex(LocationHistory.LATITUDE)),
                            cursor.getDouble(cursor.getColumnIndex(LocationHistory.LONGITUDE)));
                    long time = cursor.getLong(cursor.getColumnIndex(LocationHistory.TIME));
                    float accuracy = cursor.getFloat(cursor.getColumnIndex(LocationHistory.ACCURACY));
                    float bearing = cursor.getFloat(cursor.getColumnIndex(LocationHistory.BEARING));

                    /*
                     * Fill a Location object
                     */
                    location = LocationUtil.getLocation(coordinate, time, accuracy, bearing);
                }
            }
        } catch (SQLiteException | InvalidCoordinateException exception) {
            L.e(exception, "Error reading saved location from cache");
        }

        return location;
    }

    private void recreateTable(@NonNull SQLiteDatabase database) {
        // This drops only the table. The trigger belongs to the table, so it is dropped with it
        // and onCreate creates it again.
        database.execSQL("DROP TABLE IF EXISTS " + LocationDataScheme.LOCATION_HISTORY_TABLE_NAME);
        onCreate(database);
    }
}
