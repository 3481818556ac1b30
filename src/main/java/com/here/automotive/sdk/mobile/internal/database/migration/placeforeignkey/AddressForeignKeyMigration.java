/*
 * Adds an INTEGER placeEntity_pk column to the table of AddressPersistable, declared as a foreign
 * key to place_entity(pk). The column is registered in onPreMigrate, so AlterTableMigration has it
 * before it runs its statements.
 */
package com.here.automotive.sdk.mobile.internal.database.migration.placeforeignkey;

import com.here.automotive.sdk.mobile.internal.model.AddressPersistable;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

/**
 * Migration to add a placeEntity_pk column to an address table.
 */
public final class AddressForeignKeyMigration extends AlterTableMigration<AddressPersistable> {

    public AddressForeignKeyMigration(final Class<AddressPersistable> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addForeignKeyColumn(SQLiteType.INTEGER, "placeEntity_pk", "place_entity(pk)");
    }

}
