/*
 * Folds the rows of the opening_times table into one weeklyOpeningTimes value on each
 * PlaceDetailsPersistable, then drops opening_times. migrate loads every place-details row, then
 * groups the opening-time rows by their placeDetails_pk parent id. For each place that has rows,
 * buildOpeningTimeMap turns the group into a map from day set to OpeningTime, and a single UPDATE
 * stores it by primary key. The weeklyOpeningTimes column must already exist, so
 * WeeklyOpeningTimesColumnMigration has to run first.
 */
package com.here.automotive.sdk.mobile.internal.database.migrations.placedetails;

import android.database.Cursor;

import com.here.automotive.sdk.mobile.common.DayOfWeek;
import com.here.automotive.sdk.mobile.internal.converter.WallTimeConverter;
import com.here.automotive.sdk.mobile.internal.model.PlaceDetailsAdapter;
import com.here.automotive.sdk.mobile.internal.model.PlaceDetailsPersistable;
import com.here.automotive.sdk.mobile.internal.model.ValueHolder.RouteTagConverter;
import com.here.automotive.sdk.mobile.place.OpeningTime;
import com.here.automotive.sdk.mobile.place.WallTime;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Migrates the opening times data from the table opening_times to the
 * PlaceDetailsPersistable.weeklyOpeningTimes property.
 */
public final class OpeningTimesMigration extends BaseMigration {
    @Override
    public void migrate(final DatabaseWrapper database) {
        // All place-details rows are loaded before the cursor opens, so the updates below work
        // from this fixed list.
        final List<PlaceDetailsPersistable> placeDetails =
                SQLite.select()
                        .from(PlaceDetailsPersistable.class)
                        .queryList(database);

        final Map<Long, List<OpeningTimeRow>> openingTimesRowsById = new HashMap<>();

        final WallTimeConverter timeConverter = new WallTimeConverter();
        final Cursor cursor = database.rawQuery("SELECT * FROM opening_times", null);
        try {
            while (cursor.moveToNext()) {
                final OpeningTimeRow openingTimesRow = new OpeningTimeRow();
                // opensAt and closesAt are stored as integer seconds, and
                // WallTimeConverter.wallTimeFromSeconds turns them into WallTime values.
                openingTimesRow.opensAt = WallTimeConverter.wallTimeFromSeconds(
                        cursor.getInt(cursor.getColumnIndex("opensAt")));
                openingTimesRow.closesAt = WallTimeConverter.wallTimeFromSeconds(
                        cursor.getInt(cursor.getColumnIndex("closesAt")));
                // This raw int is kept as stored and decoded into a day set only in
                // buildOpeningTimeMap.
                openingTimesRow.dayOfWeek = cursor.getInt(cursor.getColumnIndex("dayOfWeek"));

                // Rows are grouped by parent id in cursor order. The first row for an id creates
                // its list, and later rows for that id are appended.
                final long parentId = cursor.getLong(cursor.getColumnIndex("placeDetails_pk"));
                if (!openingTimesRowsById.containsKey(parentId)) {
                    openingTimesRowsById.put(parentId, new LinkedList<OpeningTimeRow>());
                }
                openingTimesRowsById.get(parentId).add(openingTimesRow);
            }
        }
        finally {
            cursor.close();
        }

        for (final PlaceDetailsPersistable details : placeDetails) {
            // Places with no opening-time rows are skipped, so their weeklyOpeningTimes column
            // keeps whatever it already held.
            if (!openingTimesRowsById.containsKey(details.localId)) {
                continue;
            }

            final List<OpeningTimeRow> openingTimesRows = openingTimesRowsById.get(details.localId);
            final Map<EnumSet<DayOfWeek>, OpeningTime> openingTimes =
                    buildOpeningTimeMap(openingTimesRows);

            // One UPDATE per place writes the whole map into the column, matched on the primary
            // key against localId.
            SQLite.update(PlaceDetailsPersistable.class)
                    .set(PlaceDetailsAdapter.weeklyOpeningTimesProperty.eq(openingTimes))
                    .where(PlaceDetailsAdapter.pkProperty.eq(details.localId))
                    .execute(database);
        }

        // opening_times is dropped only after every place has been updated.
        database.execSQL("DROP TABLE IF EXISTS opening_times;");
    }

    /**
     * Builds one map entry per row, keyed by the day set that RouteTagConverter.decodeDays
     * returns. If two rows decode to an equal set, the later row in the list replaces the earlier
     * one.
     */
    private static Map<EnumSet<DayOfWeek>, OpeningTime> buildOpeningTimeMap(
            final List<OpeningTimeRow> openingTimesRows) {

        final Map<EnumSet<DayOfWeek>, OpeningTime> timeDictionary = new HashMap<>();
        // A null list gives an empty map. migrate only calls this for ids it found in the grouping
        // map.
        if (openingTimesRows != null) {
            for (OpeningTimeRow openingTimeRow : openingTimesRows) {
                timeDictionary.put(RouteTagConverter.decodeDays(openingTimeRow.dayOfWeek),
                        new OpeningTime(openingTimeRow.opensAt, openingTimeRow.closesAt));
            }
        }

        return timeDictionary;
    }

    /**
     * Used for holding data retrieved from a cursor.
     */
    static final class OpeningTimeRow {
        public WallTime opensAt;
        public WallTime closesAt;
        /**
         * Raw encoded day value exactly as read from the dayOfWeek column.
         */
        public int dayOfWeek;
    }
}
