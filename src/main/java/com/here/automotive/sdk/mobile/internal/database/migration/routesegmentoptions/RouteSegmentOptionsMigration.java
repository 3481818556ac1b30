package com.here.automotive.sdk.mobile.internal.database.migration.routesegmentoptions;

import com.here.automotive.sdk.mobile.internal.converter.RouteOptionsConverter;
import com.here.automotive.sdk.mobile.route.RouteOptions;
import com.here.automotive.sdk.mobile.route.TransportationMode;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 *  This is a database migration class which fills in route_segment rows saved without options
 *  and transportation mode, using options with everything enabled and the car transportation mode.
 **/
public final class RouteSegmentOptionsMigration extends BaseMigration {

    @Override
    public void migrate(final DatabaseWrapper database) {
        final RouteOptions routeOptions = new RouteOptions.Builder()
                .enableAll()
                .build();

        new RouteOptionsConverter();
        // The options are stored in the same Base64 form the converter reads, so the rows decode
        // like rows saved by the app.
        final String segmentOptions = RouteOptionsConverter.toBase64String(routeOptions);

        // Only rows missing both values are filled; a row missing just one keeps its NULL.
        final String updateSql = " UPDATE route_segment " +
                "SET options = \""+ segmentOptions+"\", transportationMode = \""+ TransportationMode.CAR +"\" " +
                "WHERE options IS NULL " +
                " AND transportationMode IS NULL;";

        database.execSQL(updateSql);
    }

}
