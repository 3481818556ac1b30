/*
 * Adds an INTEGER column named routeType to the table mapped by the RouteSegmentPersistable class
 * given to the constructor.
 */
package com.here.automotive.sdk.mobile.internal.migration.routetype;

import com.here.automotive.sdk.mobile.internal.model.RouteSegmentPersistable;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public final class AddRouteTypeColumnMigration extends AlterTableMigration<RouteSegmentPersistable> {

    public AddRouteTypeColumnMigration(Class<RouteSegmentPersistable> table) {
        super(table);
    }

    @Override
    public final void onPreMigrate() {
        // Existing segments get NULL here, which is why SetDefaultRouteTypeMigration later fills
        // the column.
        addColumn(SQLiteType.INTEGER, "routeType");
    }
}
