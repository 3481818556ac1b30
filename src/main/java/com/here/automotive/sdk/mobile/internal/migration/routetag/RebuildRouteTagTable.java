/*
 * Rebuilds the route_tag table so that cloudId is unique and routeEntityId_pk references
 * route_entity.pk with cascading deletes, keeping its rows. It renames the table to
 * route_tag_temp, creates the new definition, copies all rows back and drops the temporary table.
 * Foreign key enforcement is off throughout.
 */
package com.here.automotive.sdk.mobile.internal.migration.routetag;

import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class RebuildRouteTagTable extends BaseMigration {

    @Override
    public final void migrate(DatabaseWrapper database) {
        // Turned off so that the copy is not checked against route_entity and the drop does not
        // cascade.
        database.execSQL("PRAGMA foreign_keys = OFF;");

        // Rename existing table.
        final String existingTableName = "route_tag";
        final String tempTableName = "route_tag_temp";
        // SELECT * copies by position, so the old table must hold the new table's eleven columns
        // in the same order, with routeEntityId_pk ninth. A repeated non-NULL cloudId makes the
        // copy fail.
        database.execSQL("ALTER TABLE " + existingTableName + " RENAME TO " + tempTableName + ";");

        // Create table with new definition.
        database.execSQL("CREATE TABLE `"+"route_tag"+"`(`pk` INTEGER PRIMARY KEY AUTOINCREMENT,`cloudId` TEXT UNIQUE ON CONFLICT FAIL,`identifier` TEXT,`nextDestinationIndex` INTEGER,`created` INTEGER,`updated` INTEGER,`deleted` INTEGER,`rank` INTEGER,`routeEntityId_pk` INTEGER,`syncableCreatedTime` INTEGER,`syncableUpdatedTime` INTEGER, FOREIGN KEY(`routeEntityId_pk`) REFERENCES `route_entity`(`pk`) ON UPDATE NO ACTION ON DELETE CASCADE)");

        // Copy old values to a new table.
        database.execSQL("INSERT INTO " + existingTableName + " SELECT * FROM " + tempTableName + ";");

        // Drop old table.
        database.execSQL("DROP TABLE " + tempTableName + ";");

        // Enforcement is restored only after the old data has been copied and its table dropped.
        database.execSQL("PRAGMA foreign_keys = ON;");
    }
}
