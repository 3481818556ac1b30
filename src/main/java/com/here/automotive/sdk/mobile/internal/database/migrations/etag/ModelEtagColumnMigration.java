/*
 * Adds a nullable TEXT etag column to the TagCategory table. addColumn only queues the change, and
 * AlterTableMigration applies it when the migration runs, so existing rows start with NULL.
 */
package com.here.automotive.sdk.mobile.internal.database.migrations.etag;

import com.here.automotive.sdk.mobile.internal.model.TagCategory;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public final class ModelEtagColumnMigration extends AlterTableMigration<TagCategory> {
    public ModelEtagColumnMigration(final Class<TagCategory> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "etag");
    }
}
