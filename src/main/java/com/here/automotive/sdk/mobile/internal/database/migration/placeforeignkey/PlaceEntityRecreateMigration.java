/*
 * Rebuilds place_entity with the rename, create, copy and drop sequence, producing a definition
 * with no FOREIGN KEY clauses that still keeps geoLocationImpl. The address_pk and placeDetails_pk
 * columns are left out. PlaceEntityKeyBackfillMigration reads those two columns to fill
 * placeEntity_pk on address and place_details, so it can only work before this rebuild.
 * DisableForeignKeysMigration and EnableForeignKeysMigration in this package switch SQLite foreign
 * key checks off and on.
 */
package com.here.automotive.sdk.mobile.internal.database.migration.placeforeignkey;

import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Migration to recreate the place_entity table without foreign keys.
 */
public final class PlaceEntityRecreateMigration extends BaseMigration {

    /**
     * Name of the rebuilt table, reused by the CREATE and INSERT steps.
     */
    private static final String PLACE_ENTITY_TABLE_NAME = "place_entity";

    private static final String PLACE_ENTITY_TEMP_TABLE_NAME = PLACE_ENTITY_TABLE_NAME + "_temp";

    @Override
    public void migrate(final DatabaseWrapper database) {
        // After the rename the old rows stay reachable as place_entity_temp while the name
        // place_entity is reused.
        createPlaceEntityTempTable(database);

        createPlaceEntityTable(database);

        insertPlaceEntityTempTableDataToPlaceEntityTable(database);

        dropPlaceEntityTempTable(database);
    }

    private void createPlaceEntityTempTable(final DatabaseWrapper database) {
        final String alterPlaceEntityTable = new StringBuilder()
                .append("ALTER TABLE ")
                .append(PLACE_ENTITY_TABLE_NAME)
                .append(" RENAME TO ")
                .append(PLACE_ENTITY_TEMP_TABLE_NAME)
                .append(";")
                .toString();
        database.execSQL(alterPlaceEntityTable);
    }

    private void createPlaceEntityTable(final DatabaseWrapper database) {
        // geoLocationImpl is NOT NULL here, so any old row with a null geoLocationImpl makes the
        // copy fail.
        final String sql = "CREATE TABLE `place_entity`(`pk` INTEGER PRIMARY KEY AUTOINCREMENT," +
                "`deleted` INTEGER," +
                "`placeId` TEXT NOT NULL," +
                "`name` TEXT," +
                "`geoLocationImpl` TEXT NOT NULL," +
                "`customTitle` TEXT," +
                "`safetyCameraData` TEXT," +
                "`dynamicServiceData` TEXT," +
                "`searchResultData` TEXT," +
                "`fuelStationInfo` TEXT," +
                "`evStation` TEXT," +
                "`parkingStationInfo` TEXT," +
                "`weatherInfo` TEXT," +
                "`userData` TEXT," +
                "`addressBookEntry` TEXT," +
                "`externalIds` TEXT," +
                "`cloudId` TEXT UNIQUE ON CONFLICT FAIL," +
                "`lastUpdateTime` INTEGER," +
                "`createdTime` INTEGER)";
        database.execSQL(sql);
    }

    private void insertPlaceEntityTempTableDataToPlaceEntityTable(final DatabaseWrapper database) {
        // Copies 19 columns by position in the CREATE order. address_pk and placeDetails_pk are
        // not selected, so their values are lost once the temp table is dropped.
        final String insertPlaceEntityData = new StringBuilder()
                .append("INSERT INTO ")
                .append(PLACE_ENTITY_TABLE_NAME)
                .append(" SELECT `pk`,`deleted`,`placeId`,`name`,`geoLocationImpl`,`customTitle`,`safetyCameraData`," +
                        "`dynamicServiceData`,`searchResultData`,`fuelStationInfo`,`evStation`,`parkingStationInfo`," +
                        "`weatherInfo`,`userData`,`addressBookEntry`,`externalIds`,`cloudId`," +
                        "`lastUpdateTime`,`createdTime` " +
                        "FROM ")
                .append(PLACE_ENTITY_TEMP_TABLE_NAME)
                .append(";")
                .toString();
        database.execSQL(insertPlaceEntityData);
    }

    private void dropPlaceEntityTempTable(final DatabaseWrapper database) {
        final String dropPlaceEntityTempTable = new StringBuilder()
                .append("DROP TABLE ")
                .append(PLACE_ENTITY_TEMP_TABLE_NAME)
                .append(";")
                .toString();
        // Dropping the temp table is the only step that discards the old columns, and it runs only
        // after the copy succeeded.
        database.execSQL(dropPlaceEntityTempTable);
    }

}
