/*
 * Adds a TEXT column named clientId to the table mapped by the PlaceTagPersistable class given to
 * the constructor.
 */
package com.here.automotive.sdk.mobile.internal.migration.clientid;

import com.here.automotive.sdk.mobile.internal.model.PlaceTagPersistable;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public final class AddClientIdToPlaceTagMigration extends AlterTableMigration<PlaceTagPersistable> {

    public AddClientIdToPlaceTagMigration(Class<PlaceTagPersistable> table) {
        super(table);
    }

    @Override
    public final void onPreMigrate() {
        // This queues the column for the inherited migrate step to add; existing place tag rows
        // get NULL since no default is set.
        addColumn(SQLiteType.TEXT, "clientId");
    }
}
