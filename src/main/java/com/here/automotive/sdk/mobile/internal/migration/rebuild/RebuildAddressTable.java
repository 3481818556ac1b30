/*
 * Rebuilds the address table so that placeEntity_pk is a foreign key to place_entity.pk with ON
 * DELETE CASCADE, while keeping its rows. The old table is renamed to address_temp, the new table
 * is created, rows are copied across and the temporary table is dropped, with foreign key
 * enforcement off the whole time.
 */
package com.here.automotive.sdk.mobile.internal.migration.rebuild;

import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class RebuildAddressTable extends BaseMigration {

    @Override
    public final void migrate(DatabaseWrapper database) {
        // With enforcement off, the copy is not checked against place_entity and dropping the
        // temporary table cascades nothing.
        database.execSQL("PRAGMA foreign_keys = OFF;");

        // Rename existing table.
        final String existingTableName = "address";
        final String tempTableName = "address_temp";
        // The later SELECT * copies by position, so the old table must have exactly the twelve
        // columns of the new definition, in the same order.
        database.execSQL("ALTER TABLE " + existingTableName + " RENAME TO " + tempTableName + ";");

        // Create table with new definition.
        database.execSQL("CREATE TABLE `"+"address"+"`(`pk` INTEGER PRIMARY KEY AUTOINCREMENT,`city` TEXT,`country` TEXT,`countryCode` TEXT,`postalCode` TEXT,`county` TEXT,`state` TEXT,`district` TEXT,`street` TEXT,`house` TEXT,`text` TEXT,`placeEntity_pk` INTEGER, FOREIGN KEY(`placeEntity_pk`) REFERENCES `place_entity`(`pk`) ON UPDATE NO ACTION ON DELETE CASCADE)");

        // Copy old values to a new table.
        database.execSQL("INSERT INTO " + existingTableName + " SELECT * FROM " + tempTableName + ";");

        // Drop old table.
        database.execSQL("DROP TABLE " + tempTableName + ";");

        // Enforcement is switched back on only once the temporary table has been dropped.
        database.execSQL("PRAGMA foreign_keys = ON;");
    }
}
