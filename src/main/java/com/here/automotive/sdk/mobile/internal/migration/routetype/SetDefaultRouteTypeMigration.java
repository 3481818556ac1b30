/*
 * Sets routeType to RouteType.FASTEST on every row of the RouteSegmentPersistable table. The
 * routeType column must already exist, as AddRouteTypeColumnMigration adds it, or the update
 * fails.
 */
package com.here.automotive.sdk.mobile.internal.migration.routetype;

import com.here.automotive.sdk.mobile.internal.model.RouteSegmentPersistable;
import com.here.automotive.sdk.mobile.route.RouteType;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class SetDefaultRouteTypeMigration extends BaseMigration {

    @Override
    public final void migrate(DatabaseWrapper database) {
        // The column is named by string because it may not exist on the model's generated
        // properties at this schema version.
        Property routeType = new Property<>(RouteSegmentPersistable.class, "routeType");
        // There is no WHERE clause, so every segment is overwritten, including any that already
        // hold another route type.
        SQLite.update(RouteSegmentPersistable.class).set(routeType.eq(RouteType.FASTEST)).execute(database);
    }
}
