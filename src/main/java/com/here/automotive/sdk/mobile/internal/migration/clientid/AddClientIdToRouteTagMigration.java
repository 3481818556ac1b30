/*
 * Adds a TEXT column named clientId to the table mapped by the RouteTagPersistable class given to
 * the constructor.
 */
package com.here.automotive.sdk.mobile.internal.migration.clientid;

import com.here.automotive.sdk.mobile.internal.model.RouteTagPersistable;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public final class AddClientIdToRouteTagMigration extends AlterTableMigration<RouteTagPersistable> {

    public AddClientIdToRouteTagMigration(Class<RouteTagPersistable> table) {
        super(table);
    }

    @Override
    public final void onPreMigrate() {
        // The ALTER TABLE runs later in the inherited migrate step; route tag rows already present
        // keep NULL in clientId.
        addColumn(SQLiteType.TEXT, "clientId");
    }
}
