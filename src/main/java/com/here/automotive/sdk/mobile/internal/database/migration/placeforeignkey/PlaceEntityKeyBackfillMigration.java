/*
 * Reverses the direction of the place links. For each place_entity row, the address row named by
 * its address_pk and the place_details row named by its placeDetails_pk get placeEntity_pk set to
 * that place's pk. It needs the placeEntity_pk columns added by the two foreign key migrations.
 */
package com.here.automotive.sdk.mobile.internal.database.migration.placeforeignkey;

import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * This is a database migration class which is used to backfill placeEntity_pk columns in address and place_details tables.
 */
public final class PlaceEntityKeyBackfillMigration extends BaseMigration {

    @Override
    public void migrate(final DatabaseWrapper database) {
        final Cursor placeEntitiesWithForeignKeysCursor = database
                .rawQuery("SELECT pk, address_pk, placeDetails_pk FROM place_entity;", null);

        try {
            while (placeEntitiesWithForeignKeysCursor.moveToNext()) {
                final long placeEntityPk = placeEntitiesWithForeignKeysCursor.getLong(0);
                final long addressPk = placeEntitiesWithForeignKeysCursor.getLong(1);
                final long placeDetailsPk = placeEntitiesWithForeignKeysCursor.getLong(2);

                // Filtering on the primary key pk means each UPDATE changes at most one row.
                database.execSQL("UPDATE address SET placeEntity_pk = " + placeEntityPk + " WHERE pk = " + addressPk);
                database.execSQL("UPDATE place_details SET placeEntity_pk = " + placeEntityPk + " WHERE pk = " + placeDetailsPk);
            }
        } finally {
            // Closing in finally releases the cursor even if one of the updates throws.
            placeEntitiesWithForeignKeysCursor.close();
        }
    }

}
