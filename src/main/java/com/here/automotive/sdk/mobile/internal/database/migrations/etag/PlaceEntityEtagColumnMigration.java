/*
 * Adds a nullable TEXT etag column to the PlaceEntity table. Existing rows start with NULL until
 * EtagCopyMigration copies their etags in by cloudId.
 */
package com.here.automotive.sdk.mobile.internal.database.migrations.etag;

import com.here.automotive.sdk.mobile.internal.model.PlaceEntity;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public final class PlaceEntityEtagColumnMigration extends AlterTableMigration<PlaceEntity> {
    public PlaceEntityEtagColumnMigration(final Class<PlaceEntity> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "etag");
    }
}
