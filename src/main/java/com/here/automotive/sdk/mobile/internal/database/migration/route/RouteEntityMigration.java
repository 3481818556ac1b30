/*
 * Rebuilds route_entity by renaming it, creating the new definition, copying the rows and dropping
 * the renamed table. Foreign key checks are switched off within migrate itself rather than in
 * separate migrations. Tables such as route_segment reference route_entity(pk) with ON DELETE
 * CASCADE. With checks off, the rename and drop do not act on those rows. The rebuilt table has no
 * FOREIGN KEY clauses.
 */
package com.here.automotive.sdk.mobile.internal.database.migration.route;

import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * This is a database migration class which is used to recreate the route_entity table and copy its data over.
 */
public final class RouteEntityMigration extends BaseMigration {

    private static final String ROUTE_ENTITY_TABLE_NAME = "route_entity";

    private static final String ROUTE_ENTITY_TEMP_TABLE_NAME = ROUTE_ENTITY_TABLE_NAME + "_temp";

    @Override
    public void migrate(final DatabaseWrapper database) {
        // Turning checks off first means the drop of route_entity_temp does not delete rows that
        // reference route_entity.
        database.execSQL("PRAGMA foreign_keys = OFF;");

        createRouteEntityTempTable(database);

        createRouteEntityTable(database);

        insertRouteEntityTempTableDataToRouteEntityTable(database);

        dropRouteEntityTempTable(database);

        // Checks come back on only after all four steps have completed without throwing.
        database.execSQL("PRAGMA foreign_keys = ON;");
    }

    private void createRouteEntityTempTable(final DatabaseWrapper database) {
        final String alterRouteEntityTable = new StringBuilder()
                .append("ALTER TABLE ")
                .append(ROUTE_ENTITY_TABLE_NAME)
                .append(" RENAME TO ")
                .append(ROUTE_ENTITY_TEMP_TABLE_NAME)
                .append(";")
                .toString();
        database.execSQL(alterRouteEntityTable);
    }

    private void createRouteEntityTable(final DatabaseWrapper database) {
        // scheduledTimeType is declared with the type word null, the same form route_segment uses
        // for transportationMode.
        final String createRouteEntityTable = "CREATE TABLE `route_entity`(`pk` INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "`deleted` INTEGER,"
                + "`name` TEXT,"
                + "`customTitle` TEXT,"
                + "`scheduledTime` INTEGER,"
                + "`scheduledTimeType` null,"
                + "`cloudId` TEXT UNIQUE ON CONFLICT FAIL,"
                + "`lastUpdateTime` INTEGER,"
                + "`createdTime` INTEGER)";
        database.execSQL(createRouteEntityTable);
    }

    private void insertRouteEntityTempTableDataToRouteEntityTable(final DatabaseWrapper database) {
        // Copies the nine columns by position, including pk, so route_segment rows keep pointing
        // at the same route ids.
        final String insertRouteEntityData = new StringBuilder()
                .append("INSERT INTO ")
                .append(ROUTE_ENTITY_TABLE_NAME)
                .append(" SELECT `pk`, `deleted`, `name`, `customTitle`, `scheduledTime`, `scheduledTimeType`, " +
                        "`cloudId`, `lastUpdateTime`, `createdTime` " +
                        "FROM ")
                .append(ROUTE_ENTITY_TEMP_TABLE_NAME)
                .append(";")
                .toString();
        database.execSQL(insertRouteEntityData);
    }

    private void dropRouteEntityTempTable(final DatabaseWrapper database) {
        // Runs after the copy, so the temp table can be discarded without losing rows.
        final String dropRouteEntityTempTable = new StringBuilder()
                .append("DROP TABLE ")
                .append(ROUTE_ENTITY_TEMP_TABLE_NAME)
                .append(";")
                .toString();
        database.execSQL(dropRouteEntityTempTable);
    }

}
