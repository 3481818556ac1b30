/*
 * Adds a nullable TEXT etag column to the RouteTagPersistable table. It has to run before
 * EtagCopyMigration, whose UPDATE on this table writes to that column.
 */
package com.here.automotive.sdk.mobile.internal.database.migrations.etag;

import com.here.automotive.sdk.mobile.internal.model.RouteTagPersistable;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public final class RouteTagEtagColumnMigration extends AlterTableMigration<RouteTagPersistable> {
    public RouteTagEtagColumnMigration(final Class<RouteTagPersistable> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "etag");
    }
}
