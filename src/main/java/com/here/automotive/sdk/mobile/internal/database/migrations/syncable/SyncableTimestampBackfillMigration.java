/*
 * Fills the new syncableCreatedTime and syncableUpdatedTime columns on every place tag and route
 * tag from that tag's existing updatedTime. Both columns get the same value, so a tag with
 * updatedTime 1000 ends up with 1000 in each. Each table is loaded in full first, then updated row
 * by row, matching the pk column against getPrimaryKey. The syncable columns must already exist,
 * so the two syncable column migrations have to run before this.
 */
package com.here.automotive.sdk.mobile.internal.database.migrations.syncable;

import com.here.automotive.sdk.mobile.internal.model.PlaceTagPersistable;
import com.here.automotive.sdk.mobile.internal.model.RouteTagPersistable;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

public final class SyncableTimestampBackfillMigration extends BaseMigration {
    @Override
    public void migrate(final DatabaseWrapper database) {
        // Place tags.
        final List<PlaceTagPersistable> placeTags =
                SQLite.select().from(PlaceTagPersistable.class).queryList(database);

        // Both properties are built by hand from column names and must match the columns added by
        // PlaceTagSyncableColumnsMigration.
        final Property<Long> placeTagCreatedTime =
                new Property<Long>(PlaceTagPersistable.class, "syncableCreatedTime");

        final Property<Long> placeTagUpdatedTime =
                new Property<Long>(PlaceTagPersistable.class, "syncableUpdatedTime");

        // The pk column is the key used to target a single row in each update.
        final Property<Long> placeTagPk =
                new Property<Long>(PlaceTagPersistable.class, "pk");

        // Two separate UPDATEs are run per tag, one per column, and both take their value from
        // updatedTime.
        for (final PlaceTagPersistable tag : placeTags) {
            SQLite.update(PlaceTagPersistable.class)
                    .set(placeTagCreatedTime.eq(tag.updatedTime))
                    .where(placeTagPk.eq(tag.getPrimaryKey()))
                    .execute(database);
            SQLite.update(PlaceTagPersistable.class)
                    .set(placeTagUpdatedTime.eq(tag.updatedTime))
                    .where(placeTagPk.eq(tag.getPrimaryKey()))
                    .execute(database);
        }

        // Route tags.
        final List<RouteTagPersistable> routeTags =
                SQLite.select().from(RouteTagPersistable.class).queryList(database);

        // Same column names as the place tag properties, bound here to the route tag table.
        final Property<Long> routeTagCreatedTime =
                new Property<Long>(RouteTagPersistable.class, "syncableCreatedTime");

        final Property<Long> routeTagUpdatedTime =
                new Property<Long>(RouteTagPersistable.class, "syncableUpdatedTime");

        final Property<Long> routeTagPk =
                new Property<Long>(RouteTagPersistable.class, "pk");

        // Same two-step update as for place tags, again taking both values from updatedTime.
        for (final RouteTagPersistable tag : routeTags) {
            SQLite.update(RouteTagPersistable.class)
                    .set(routeTagCreatedTime.eq(tag.updatedTime))
                    .where(routeTagPk.eq(tag.getPrimaryKey()))
                    .execute(database);
            SQLite.update(RouteTagPersistable.class)
                    .set(routeTagUpdatedTime.eq(tag.updatedTime))
                    .where(routeTagPk.eq(tag.getPrimaryKey()))
                    .execute(database);
        }
    }
}
