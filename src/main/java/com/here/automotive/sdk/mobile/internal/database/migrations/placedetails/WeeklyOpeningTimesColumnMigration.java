/*
 * Adds a nullable TEXT weeklyOpeningTimes column to the PlaceDetailsPersistable table.
 * OpeningTimesMigration writes into it, so this has to run first, and places with no opening times
 * keep NULL.
 */
package com.here.automotive.sdk.mobile.internal.database.migrations.placedetails;

import com.here.automotive.sdk.mobile.internal.model.PlaceDetailsPersistable;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public final class WeeklyOpeningTimesColumnMigration extends AlterTableMigration<PlaceDetailsPersistable> {
    public WeeklyOpeningTimesColumnMigration(Class<PlaceDetailsPersistable> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "weeklyOpeningTimes");
    }
}
