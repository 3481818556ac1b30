package com.here.automotive.sdk.mobile.internal.database.migration.routeentity;

import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class RouteEntityMigration extends BaseMigration {
    @Override
    public void migrate(DatabaseWrapper database) {
        // ROUTE_TABLE
        disableForeignKeys(database);
        // Foreign keys are already off here, so renaming and dropping the referenced table does
        // not run foreign-key checks or actions against rows in other tables.
        database.execSQL("ALTER TABLE route_entity" +
                " RENAME TO " + "route_entity_temp" + ";");
        database.execSQL("CREATE TABLE IF NOT EXISTS `route_entity`(`pk` INTEGER PRIMARY KEY AUTOINCREMENT,`deleted` INTEGER,`name` TEXT,`customTitle` TEXT,`scheduledTime` INTEGER,`scheduledTimeType` null,`routeHash` TEXT,`cloudId` TEXT UNIQUE ON CONFLICT FAIL,`lastUpdateTime` INTEGER,`createdTime` INTEGER);");
        // This copies by position, so the old table must have these ten columns in this order. A
        // duplicate cloudId makes the insert fail, which stops the migration.
        database.execSQL("INSERT INTO route_entity" +
                " SELECT * FROM " + "route_entity_temp" + ";");
        database.execSQL("DROP TABLE " + "route_entity_temp" + ";");
        // This runs only when every earlier statement succeeded, because a thrown error skips it.
        enableForeignKeys(database);
    }

    private void disableForeignKeys(DatabaseWrapper database) {
        database.execSQL("PRAGMA foreign_keys = OFF;");
    }

    private void enableForeignKeys(DatabaseWrapper database) {
        database.execSQL("PRAGMA foreign_keys = ON;");
    }
}
