package com.here.automotive.sdk.mobile.internal.database.migration.geolocation;

import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Migration to disable foreign key constraints check for tables creation.
 */
public final class GeoDisableForeignKeysMigration extends BaseMigration {

    @Override
    public void migrate(final DatabaseWrapper database) {
        // Checks are turned off before place_entity is rebuilt, so references to it are not
        // checked or cascaded while it is briefly missing.
        database.execSQL("PRAGMA foreign_keys = OFF;");
    }

}
