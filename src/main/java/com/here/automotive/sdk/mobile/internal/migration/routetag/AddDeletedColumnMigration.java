/*
 * Adds an INTEGER column named deleted to the table mapped by the TagCategory class given to the
 * constructor.
 */
package com.here.automotive.sdk.mobile.internal.migration.routetag;

import com.here.automotive.sdk.mobile.internal.model.TagCategory;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public final class AddDeletedColumnMigration extends AlterTableMigration<TagCategory> {

    public AddDeletedColumnMigration(Class<TagCategory> table) {
        super(table);
    }

    @Override
    public final void onPreMigrate() {
        // This is queued for the inherited migrate step; rows already present read NULL here, not
        // 0.
        addColumn(SQLiteType.INTEGER, "deleted");
    }
}
