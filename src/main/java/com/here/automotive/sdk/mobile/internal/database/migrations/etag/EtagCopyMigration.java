/*
 * Moves etag values out of the separate etag_info table into the etag column of every table listed
 * in EtagTableNames, then drops etag_info. migrate reads all cloudId/etag pairs into a map and
 * closes the cursor before it writes anything. It then runs one bound UPDATE per pair per table,
 * so N pairs give 5 × N statements. Every listed table needs etag and cloudId columns, so this has
 * to run after the etag column migrations in this package.
 */
package com.here.automotive.sdk.mobile.internal.database.migrations.etag;

import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.HashMap;
import java.util.Map;

public final class EtagCopyMigration extends BaseMigration {
    @Override
    public void migrate(DatabaseWrapper database) {
        // If etag_info holds the same cloudId twice, the row read later overwrites the earlier one
        // here.
        final Map<String, String> etagsByCloudId = new HashMap<>();
        final Cursor cursor = database.rawQuery("SELECT * FROM etag_info", null);
        try {
            while (cursor.moveToNext()) {
                final String cloudId = cursor.getString(cursor.getColumnIndex("cloudId"));
                final String etag = cursor.getString(cursor.getColumnIndex("etag"));
                etagsByCloudId.put(cloudId, etag);
            }
        } finally {
            cursor.close();
        }

        for (final Map.Entry<String, String> entry : etagsByCloudId.entrySet()) {
            for (final String tableName : EtagTableNames.TABLE_NAMES) {
                // Values are bound, since etags usually contain quote characters.
                final DatabaseStatement statement = database.compileStatement(
                        "UPDATE " + tableName
                                + " SET etag = ?"
                                + " WHERE cloudId = ?;");
                try {
                    bindStringOrNull(statement, 1, entry.getValue());
                    bindStringOrNull(statement, 2, entry.getKey());
                    statement.execute();
                } finally {
                    statement.close();
                }
            }
        }

        // The drop runs only after every update has gone through, so an exception partway leaves
        // the source table in place.
        database.execSQL("DROP TABLE IF EXISTS etag_info;");
    }

    /**
     * A null etag clears the column. A null cloudId binds NULL, and because cloudId = NULL is
     * never true in SQL, that update changes no rows.
     */
    private static void bindStringOrNull(final DatabaseStatement statement, final int index, final String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
