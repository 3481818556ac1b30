/*
 * Names the location history table and its columns in one place, so the data access class builds
 * its create statement, inserts and queries from these same constants.
 */
package de.ixmevex.locationkit.dao;

import android.provider.BaseColumns;

final class LocationDataScheme {
    static final String LOCATION_HISTORY_TABLE_NAME = "LocationHistory";

    final class LocationHistory {
        /**
         * The row id column reuses the platform's standard id name.
         */
        static final String ID = BaseColumns._ID;
        static final String LATITUDE = "latitude";
        static final String LONGITUDE = "longitude";

        /**
         * Column of Location#getAccuracy()
         */
        static final String ACCURACY = "accuracy";

        static final String TIME = "time";
        static final String BEARING = "bearing";
    }
}
