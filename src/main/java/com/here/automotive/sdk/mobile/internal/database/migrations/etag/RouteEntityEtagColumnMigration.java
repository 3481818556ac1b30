/*
 * Adds a nullable TEXT etag column to the RouteEntity table. Existing rows start with NULL until
 * EtagCopyMigration copies their etags in by cloudId.
 */
package com.here.automotive.sdk.mobile.internal.database.migrations.etag;

import com.here.automotive.sdk.mobile.internal.model.RouteEntity;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public final class RouteEntityEtagColumnMigration extends AlterTableMigration<RouteEntity> {
    public RouteEntityEtagColumnMigration(final Class<RouteEntity> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "etag");
    }
}
