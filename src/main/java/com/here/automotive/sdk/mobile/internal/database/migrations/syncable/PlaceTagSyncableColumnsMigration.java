/*
 * Adds two nullable INTEGER columns, syncableCreatedTime and syncableUpdatedTime, to the
 * PlaceTagPersistable table. SyncableTimestampBackfillMigration fills both, so this must run
 * before it.
 */
package com.here.automotive.sdk.mobile.internal.database.migrations.syncable;

import com.here.automotive.sdk.mobile.internal.model.PlaceTagPersistable;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public final class PlaceTagSyncableColumnsMigration extends AlterTableMigration<PlaceTagPersistable> {
    public PlaceTagSyncableColumnsMigration(final Class<PlaceTagPersistable> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "syncableCreatedTime");
        addColumn(SQLiteType.INTEGER, "syncableUpdatedTime");
    }
}
