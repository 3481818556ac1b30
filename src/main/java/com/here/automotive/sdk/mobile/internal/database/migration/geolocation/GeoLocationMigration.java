package com.here.automotive.sdk.mobile.internal.database.migration.geolocation;

import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * This is a database migration class which is used to backfill longitude, latitude and altitude columns
 * in geo_location table based on geoLocationImpl column in place_entity table.
 */
public final class GeoLocationMigration extends BaseMigration {

    @Override
    public void migrate(final DatabaseWrapper database) {
        // Every place_entity row adds one geo_location row linked back to it by placeEntity_pk.
        final Cursor placeEntities= database
                .rawQuery("SELECT pk, geoLocationImpl FROM place_entity;", null);

        try {
            while (placeEntities.moveToNext()) {
                final long pk = placeEntities.getLong(0);
                final String geoLocations = placeEntities.getString(1);
                // The stored value is read as latitude:longitude:altitude, so "52.5:13.4:34"
                // inserts longitude 13.4, latitude 52.5 and altitude 34.
                final String[] split = geoLocations.split(":");
                // The parts are put into the SQL unquoted, so each part must be a valid number;
                // fewer than three parts throws.
                database.execSQL("INSERT INTO geo_location(longitude, latitude, altitude, placeEntity_pk) " +
                        "Values (" + split[1] + ", " + split[0] + ", " + split[2] + ", "+pk +")");
            }
        } finally {
            placeEntities.close();
        }
    }
}
