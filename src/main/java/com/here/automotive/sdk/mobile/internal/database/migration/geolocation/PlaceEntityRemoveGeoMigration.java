/*
 * Rebuilds place_entity without its geoLocationImpl column. SQLite's pattern for this is to rename
 * the old table, create the new layout under the original name, copy the rows across and drop the
 * renamed copy. migrate runs the four private steps in that fixed order, and each step relies on
 * the table names left by the one before. GeoLocationMigration reads geoLocationImpl from
 * place_entity, so it can only work before this rebuild removes that column.
 */
package com.here.automotive.sdk.mobile.internal.database.migration.geolocation;

import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * This is a database migration class which is used to remove geoLocationImpl column from place_entity table.
 */
public final class PlaceEntityRemoveGeoMigration extends BaseMigration {

    /**
     * Name of the table being rebuilt, which is also the name the new definition is created under.
     */
    private static final String PLACE_ENTITY_TABLE_NAME = "place_entity";

    /**
     * Holds the old rows between the rename and the drop. A table already present under this name
     * would make the rename fail.
     */
    private static final String PLACE_ENTITY_TEMP_TABLE_NAME = PLACE_ENTITY_TABLE_NAME + "_temp";

    @Override
    public void migrate(final DatabaseWrapper database) {
        // Renaming first frees the name place_entity for the new definition while keeping every
        // existing row.
        createPlaceEntityTempTable(database);

        createPlaceEntityTable(database);

        // The copy has to run while both tables exist: after the new table is created and before
        // the temp table is dropped.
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
        // Same layout as before minus geoLocationImpl. cloudId keeps UNIQUE ON CONFLICT FAIL, so
        // duplicate cloudId values among the old rows would stop the copy.
        final String sql = "CREATE TABLE `place_entity`(`pk` INTEGER PRIMARY KEY AUTOINCREMENT," +
                "`deleted` INTEGER," +
                "`placeId` TEXT NOT NULL," +
                "`name` TEXT," +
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
        // Copies by position, so the 18 selected columns must stay in the CREATE order. Copying pk
        // explicitly keeps every primary key, so rows elsewhere that store a place_entity pk still
        // match.
        final String insertPlaceEntityData = new StringBuilder()
                .append("INSERT INTO ")
                .append(PLACE_ENTITY_TABLE_NAME)
                .append(" SELECT `pk`,`deleted`,`placeId`,`name`,`customTitle`,`safetyCameraData`," +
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
        database.execSQL(dropPlaceEntityTempTable);
    }

}
