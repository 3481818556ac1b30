/*
 * Rebuilds route_segment so the value in destination_pk ends up in a column named
 * destinationId_pk. The new table has foreign keys to place_entity and route_entity. migrate
 * renames the old table, creates the new one, copies rows by position and drops the old copy, in
 * that order. The copy is what moves the data between the two differently named columns.
 */
package com.here.automotive.sdk.mobile.internal.database.migration.placeforeignkey;

import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Migration to recreate the route_segment table, moving destination_pk data into the destinationId_pk column.
 */
public final class RouteSegmentTableMigration extends BaseMigration {

    private static final String ROUTE_SEGMENT_TABLE_NAME = "route_segment";

    /**
     * Holds the old route_segment rows from the rename until the drop.
     */
    private static final String ROUTE_SEGMENT_TEMP_TABLE_NAME = ROUTE_SEGMENT_TABLE_NAME + "_temp";

    @Override
    public void migrate(final DatabaseWrapper database) {
        // The rename keeps the old destination_pk data while route_segment is redefined.
        createRouteSegmentTempTable(database);

        createRouteSegmentTable(database);

        insertRouteSegmentTempTableDataToRouteSegmentTable(database);

        dropRouteSegmentTempTable(database);
    }

    private void createRouteSegmentTempTable(final DatabaseWrapper database) {
        final String alterRouteSegmentTable = new StringBuilder()
                .append("ALTER TABLE ")
                .append(ROUTE_SEGMENT_TABLE_NAME)
                .append(" RENAME TO ")
                .append(ROUTE_SEGMENT_TEMP_TABLE_NAME)
                .append(";")
                .toString();
        database.execSQL(alterRouteSegmentTable);
    }

    private void createRouteSegmentTable(final DatabaseWrapper database) {
        // Deleting a route_entity row cascades to its segments. Deleting a place_entity row takes
        // no action on segments that point at it. Both hold only while foreign key checks are on.
        final String createRouteSegmentTable = "CREATE TABLE `route_segment`(`pk` INTEGER PRIMARY KEY AUTOINCREMENT," +
                "`destinationId_pk` INTEGER," +
                "`routeEntityId_pk` INTEGER," +
                "`transportationMode` null," +
                "`options` TEXT," +
                "`index` INTEGER," +
                " FOREIGN KEY(`destinationId_pk`) REFERENCES `place_entity`(`pk`) ON UPDATE NO ACTION ON DELETE NO ACTION," +
                " FOREIGN KEY(`routeEntityId_pk`) REFERENCES `route_entity`(`pk`) ON UPDATE NO ACTION ON DELETE CASCADE)";
        database.execSQL(createRouteSegmentTable);
    }

    private void insertRouteSegmentTempTableDataToRouteSegmentTable(final DatabaseWrapper database) {
        // destination_pk is second in the SELECT, so it lands in destinationId_pk, the second
        // column of the new table. The six columns must keep the CREATE order.
        final String insertRouteSegmentData = new StringBuilder()
                .append("INSERT INTO ")
                .append(ROUTE_SEGMENT_TABLE_NAME)
                .append(" SELECT `pk`,`destination_pk`,`routeEntityId_pk`," +
                        "`transportationMode`,`options`," +
                        "`index` " +
                        "FROM ")
                .append(ROUTE_SEGMENT_TEMP_TABLE_NAME)
                .append(";")
                .toString();
        database.execSQL(insertRouteSegmentData);
    }

    private void dropRouteSegmentTempTable(final DatabaseWrapper database) {
        final String dropRouteSegmentTempTable = new StringBuilder()
                .append("DROP TABLE ")
                .append(ROUTE_SEGMENT_TEMP_TABLE_NAME)
                .append(";")
                .toString();
        // Runs last, so old rows are only discarded after they have been copied.
        database.execSQL(dropRouteSegmentTempTable);
    }

}
