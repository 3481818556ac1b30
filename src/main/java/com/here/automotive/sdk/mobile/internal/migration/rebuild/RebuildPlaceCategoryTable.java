/*
 * Rebuilds the place_category table so that placeEntityId_pk references place_entity.pk with
 * cascading deletes, while keeping its rows. The steps run in order: rename to
 * place_category_temp, create the new table, copy every row across, drop the temporary table.
 * Foreign key enforcement is off for all of them.
 */
package com.here.automotive.sdk.mobile.internal.migration.rebuild;

import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class RebuildPlaceCategoryTable extends BaseMigration {

    @Override
    public final void migrate(DatabaseWrapper database) {
        // This keeps the copy from being checked against place_entity and keeps the final drop
        // from cascading.
        database.execSQL("PRAGMA foreign_keys = OFF;");

        // Rename existing table.
        final String existingTableName = "place_category";
        final String tempTableName = "place_category_temp";
        // Rows are later copied with SELECT * by position, so the old table must have the same
        // five columns in the same order, pk first and placeEntityId_pk last.
        database.execSQL("ALTER TABLE " + existingTableName + " RENAME TO " + tempTableName + ";");

        // Create table with new definition.
        database.execSQL("CREATE TABLE `"+"place_category"+"`(`pk` INTEGER PRIMARY KEY AUTOINCREMENT,`id` TEXT,`name` TEXT,`iconUrl` TEXT,`placeEntityId_pk` INTEGER, FOREIGN KEY(`placeEntityId_pk`) REFERENCES `place_entity`(`pk`) ON UPDATE NO ACTION ON DELETE CASCADE)");

        // Copy old values to a new table.
        database.execSQL("INSERT INTO " + existingTableName + " SELECT * FROM " + tempTableName + ";");

        // Drop old table.
        database.execSQL("DROP TABLE " + tempTableName + ";");

        // Enforcement comes back only after the temporary table is gone.
        database.execSQL("PRAGMA foreign_keys = ON;");
    }
}
