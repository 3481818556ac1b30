/*
 * Rebuilds the place_details table so that placeEntity_pk becomes a foreign key to place_entity.pk
 * with ON DELETE CASCADE, and keeps its data. It renames the table aside, creates the new
 * definition, copies all rows back and drops the renamed copy. Foreign key enforcement stays off
 * the whole time.
 */
package com.here.automotive.sdk.mobile.internal.migration.rebuild;

import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class RebuildPlaceDetailsTable extends BaseMigration {

    @Override
    public final void migrate(DatabaseWrapper database) {
        // Turned off so that rows pointing at missing place_entity keys still copy and the drop
        // does not cascade.
        database.execSQL("PRAGMA foreign_keys = OFF;");

        // Rename existing table.
        final String existingTableName = "place_details";
        final String tempTableName = "place_details_temp";
        // The copy uses SELECT * by position, so the old table must have the new definition's nine
        // columns in the same order, from pk through href to placeEntity_pk.
        database.execSQL("ALTER TABLE " + existingTableName + " RENAME TO " + tempTableName + ";");

        // Create table with new definition.
        database.execSQL("CREATE TABLE `"+"place_details"+"`(`pk` INTEGER PRIMARY KEY AUTOINCREMENT,`phone` TEXT,`email` TEXT,`website` TEXT,`ratingsAverage` TEXT,`ratingsCount` TEXT,`phonetics` TEXT,`href` TEXT,`placeEntity_pk` INTEGER, FOREIGN KEY(`placeEntity_pk`) REFERENCES `place_entity`(`pk`) ON UPDATE NO ACTION ON DELETE CASCADE)");

        // Copy old values to a new table.
        database.execSQL("INSERT INTO " + existingTableName + " SELECT * FROM " + tempTableName + ";");

        // Drop old table.
        database.execSQL("DROP TABLE " + tempTableName + ";");

        // This is restored only after the old data has been moved and the temporary table dropped.
        database.execSQL("PRAGMA foreign_keys = ON;");
    }
}
