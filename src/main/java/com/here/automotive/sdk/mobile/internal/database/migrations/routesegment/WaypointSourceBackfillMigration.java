/*
 * Sets waypointSource to CreatedBy.USER on every route segment row, with no WHERE clause. The
 * column has to exist already, so WaypointSourceColumnMigration must run before this.
 */
package com.here.automotive.sdk.mobile.internal.database.migrations.routesegment;

import com.here.automotive.sdk.mobile.internal.model.RouteSegmentPersistable;
import com.here.automotive.sdk.mobile.route.CreatedBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class WaypointSourceBackfillMigration extends BaseMigration {
    @Override
    public void migrate(DatabaseWrapper database) {
        // The property is built by hand from the column name, so it matches the column that
        // WaypointSourceColumnMigration adds.
        Property<CreatedBy> wapoitnSourceProperty = new Property<CreatedBy>(RouteSegmentPersistable.class, "waypointSource");

        // There is no where clause, so rows that already hold a value are overwritten too.
        SQLite.update(RouteSegmentPersistable.class)
                .set(wapoitnSourceProperty.eq(CreatedBy.USER))
                .execute(database);
    }
}
