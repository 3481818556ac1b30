/*
 * Adds an INTEGER placeEntity_pk column to the table of PlaceDetailsPersistable, declared as a
 * foreign key to place_entity(pk). The column is registered in onPreMigrate, ahead of the
 * statements that AlterTableMigration runs.
 */
package com.here.automotive.sdk.mobile.internal.database.migration.placeforeignkey;

import com.here.automotive.sdk.mobile.internal.model.PlaceDetailsPersistable;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

/**
 * Migration to add a placeEntity_pk column to a place_details table.
 */
public final class PlaceDetailsForeignKeyMigration extends AlterTableMigration<PlaceDetailsPersistable> {

    public PlaceDetailsForeignKeyMigration(final Class<PlaceDetailsPersistable> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addForeignKeyColumn(SQLiteType.INTEGER, "placeEntity_pk", "place_entity(pk)");
    }

}
