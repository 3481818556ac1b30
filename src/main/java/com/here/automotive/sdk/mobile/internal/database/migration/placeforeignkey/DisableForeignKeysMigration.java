package com.here.automotive.sdk.mobile.internal.database.migration.placeforeignkey;

import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Migration to disable foreign key constraints check for tables creation.
 */
public final class DisableForeignKeysMigration extends BaseMigration {

    @Override
    public void migrate(final DatabaseWrapper database) {
        // This only affects the connection it runs on, and it has no effect inside an open
        // transaction.
        database.execSQL("PRAGMA foreign_keys = OFF;");
    }

}
