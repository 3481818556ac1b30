package com.here.automotive.sdk.mobile.internal.database.migration.geolocation;

import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Migration to enable foreign key constraints check after database recreation.
 */
public final class GeoEnableForeignKeysMigration extends BaseMigration {

    @Override
    public void migrate(final DatabaseWrapper database) {
        // Rows that break a reference while checks were off are not checked again when checks come
        // back on.
        database.execSQL("PRAGMA foreign_keys = ON;");
    }

}
