/*
 * Adds a nullable TEXT waypointSource column to the RouteSegmentPersistable table. Existing rows
 * hold NULL until WaypointSourceBackfillMigration sets them all to CreatedBy.USER.
 */
package com.here.automotive.sdk.mobile.internal.database.migrations.routesegment;

import com.here.automotive.sdk.mobile.internal.model.RouteSegmentPersistable;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public final class WaypointSourceColumnMigration extends AlterTableMigration<RouteSegmentPersistable> {
    public WaypointSourceColumnMigration(Class<RouteSegmentPersistable> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "waypointSource");
    }
}
