/*
 * Opens the SQLite database that holds the cost book and driver log tables, with the table SQL
 * supplied by CostBookItem and DriverLogItem. A new database gets both tables from onCreate. An
 * upgrade that crosses the optional-driver-log-values version copies the driver log rows into a
 * temporary table, checks that the row counts match, then drops the old table and renames the
 * copy. If the copy fails, the driver log table is dropped and recreated empty. Any downgrade
 * drops both tables and recreates them through onCreate.
 */
package de.ixmevex.audimapsdatabase;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import de.ixmevex.logger.L;

import java.util.concurrent.atomic.AtomicInteger;

class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Passed to the superclass, so Android calls onUpgrade or onDowngrade whenever the version
     * stored in the file differs from this value.
     */
    private static final int DB_VERSION = 2;
    /**
     * Equals DB_VERSION, so only an upgrade from version 1 to 2 runs the driver log migration.
     */
    private static final int OPTIONAL_DRIVER_LOG_VALUES_VERSION = 2;

    /**
     * name is the database file name; the null factory selects the default cursor factory.
     */
    DatabaseHelper(@NonNull Context context, @NonNull String name) {
        super(context, name, null, DB_VERSION);
    }

    @Override
    public void onCreate(@NonNull SQLiteDatabase db) {
        try {
            // Both statements share one try, so if the cost book table fails, the driver log table
            // is not attempted; the error is logged and not rethrown.
            db.execSQL(new CostBookItem().getCreateTableSQL(true));
            db.execSQL(new DriverLogItem().getCreateTableSQL(true));
        } catch (final SQLException exception) {
            L.e(exception, "onCreate(): Failed to create cost book or driver log table.");
        }
    }

    @Override
    public void onUpgrade(@NonNull SQLiteDatabase db, int oldVersion, int newVersion) {
        L.d("onUpgrade(): old version %d, new version %d.", oldVersion, newVersion);

        final DriverLogItem driverLogItem = new DriverLogItem();

        // Example: stored version 1 opened with version 2 gives 2 >= 2 and 1 < 2, so the migration
        // runs; a stored version of 2 skips it.
        if ((newVersion >= OPTIONAL_DRIVER_LOG_VALUES_VERSION) && (oldVersion < OPTIONAL_DRIVER_LOG_VALUES_VERSION)) {
            boolean migrated = false;

            final String tempDriverLogTableName = "temp_" + driverLogItem.getTableName();

            // Create, copy, drop and rename share one transaction nested in the upgrade
            // transaction, so it always ends successfully; a failed copy is rebuilt below.
            db.beginTransaction();
            try {
                L.d("onUpgrade(): Migrating the old driver log table to the new one with more optional values.");

                L.d("onUpgrade(): Creating temp table %s.", tempDriverLogTableName);
                db.execSQL(driverLogItem.getCreateTableSQL(tempDriverLogTableName, true));

                // Used only as a mutable holder for the count; it stays 0 when the cursor has no
                // row.
                final AtomicInteger oldEntryCount = new AtomicInteger(0);

                // The old count is read before the copy so the two counts can be compared
                // afterwards.
                try (Cursor cursor = db.rawQuery(driverLogItem.getSelectCountSQL(), null)) {
                    if (cursor.moveToFirst()) {
                        oldEntryCount.set(cursor.getInt(0));
                    }
                }

                L.d("onUpgrade(): Old driver log table has %d entries.", oldEntryCount.get());
                L.d("onUpgrade(): Inserting entries from %s into %s.", driverLogItem.getTableName(), tempDriverLogTableName);
                // Copies every existing row into the temp table, whose schema includes the
                // optional values.
                db.execSQL(driverLogItem.getInsertIntoSQL(tempDriverLogTableName));

                final AtomicInteger newEntryCount = new AtomicInteger(0);

                try (Cursor cursor = db.rawQuery(driverLogItem.getSelectCountSQL(tempDriverLogTableName), null)) {
                    if (cursor.moveToFirst()) {
                        newEntryCount.set(cursor.getInt(0));
                    }
                }

                L.d("onUpgrade(): Temp driver log table has %d entries.", newEntryCount.get());

                // The old table is dropped only when the copy holds exactly as many rows; on a
                // mismatch the tables are rebuilt below.
                if (oldEntryCount.get() == newEntryCount.get()) {
                    L.d("onUpgrade(): Dropping old driver log table %s.", driverLogItem.getTableName());
                    db.execSQL(driverLogItem.getDropTableSQL());
                    L.d("onUpgrade(): Renaming temp table %s to driver log table %s.", tempDriverLogTableName, driverLogItem.getTableName());
                    db.execSQL(driverLogItem.getRenameTableFromSQL(tempDriverLogTableName));
                    migrated = true;
                    L.d("onUpgrade(): Successfully migrated driver log table.");
                } else {
                    L.w("onUpgrade(): New entry count %d mismatches the old one %d. -> Migration failed.",
                            newEntryCount.get(), oldEntryCount.get());
                }
            } catch (Exception e) {
                L.e(e, "onUpgrade(): Failed to migrate the diver log table from %d to %d. -> Drop and recreate it.", oldVersion, newVersion);
            } finally {
                db.setTransactionSuccessful();
                db.endTransaction();
            }

            // Reached on a count mismatch or an exception. The temp table and old table are
            // dropped and an empty driver log is created, so its rows are lost; the cost book is
            // left untouched.
            if (!migrated) {
                try {
                    db.execSQL("DROP TABLE IF EXISTS " + tempDriverLogTableName);
                    db.execSQL(driverLogItem.getDropTableSQL());
                    db.execSQL(driverLogItem.getCreateTableSQL(true));
                } catch (final SQLException exception) {
                    L.e(exception, "onUpgrade(): Failed to drop and create driver log table.");
                }
            }
        }

        if (newVersion > DB_VERSION) {
            try {
                db.execSQL(new CostBookItem().getDropTableSQL());
                db.execSQL(driverLogItem.getDropTableSQL());
            } catch (final SQLException exception) {
                L.e(exception, "onUpgrade(): Failed to drop cost book or drivers log table.");
            }

            onCreate(db);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        L.d("onDowngrade(): old version %d, new version %d.", oldVersion, newVersion);

        try {
            // Every downgrade deletes all data in both tables. If the first drop fails, the second
            // is skipped, but onCreate still runs.
            db.execSQL(new CostBookItem().getDropTableSQL());
            db.execSQL(new DriverLogItem().getDropTableSQL());
        } catch (final SQLException exception) {
            L.e(exception, "onDowngrade(): Failed to drop cost book or drivers log table.");
        }

        onCreate(db);
    }

}
