/*
 * Adds two nullable INTEGER columns, syncableCreatedTime and syncableUpdatedTime, to the
 * RouteTagPersistable table. SyncableTimestampBackfillMigration fills both, so this must run
 * before it.
 */
package com.here.automotive.sdk.mobile.internal.database.migrations.syncable;

import com.here.automotive.sdk.mobile.internal.model.RouteTagPersistable;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public final class RouteTagSyncableColumnsMigration extends AlterTableMigration<RouteTagPersistable> {
    public RouteTagSyncableColumnsMigration(final Class<RouteTagPersistable> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "syncableCreatedTime");
        addColumn(SQLiteType.INTEGER, "syncableUpdatedTime");
    }
}
