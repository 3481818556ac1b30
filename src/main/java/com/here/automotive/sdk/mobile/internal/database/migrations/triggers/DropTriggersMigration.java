/*
 * Drops every trigger in the database by reading trigger names from sqlite_master and running DROP
 * TRIGGER IF EXISTS for each one.
 */
package com.here.automotive.sdk.mobile.internal.database.migrations.triggers;

import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class DropTriggersMigration extends BaseMigration {
    @Override
    public void migrate(DatabaseWrapper database) {
        String query = "SELECT name FROM sqlite_master WHERE type = 'trigger'";
        Cursor cursor = database.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                // Column 0 is name, the only column the query selects.
                String triggerName = cursor.getString(0);
                String dropTriggerQuery = "DROP TRIGGER IF EXISTS " + triggerName;
                // IF EXISTS keeps the statement from failing on a trigger that has already been
                // removed.
                database.execSQL(dropTriggerQuery);
            }
        } finally {
            cursor.close();
        }
    }
}
