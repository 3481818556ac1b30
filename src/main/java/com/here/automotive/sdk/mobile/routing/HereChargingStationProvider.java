/*
 * Finds charging stations around a point by running an asynchronous Places explore request limited
 * to the EV charging category. The calling thread then blocks on a latch until the result listener
 * has turned each place result into a ChargingStation. The caller gets the list only after the
 * callback counts down. Lookup by identifier is not supported.
 */
package com.here.automotive.sdk.mobile.routing;

import android.util.Log;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.search.CategoryFilter;
import com.here.android.mpa.search.DiscoveryResult;
import com.here.android.mpa.search.DiscoveryResultPage;
import com.here.android.mpa.search.ErrorCode;
import com.here.android.mpa.search.ExploreRequest;
import com.here.android.mpa.search.PlaceLink;
import com.here.android.mpa.search.ResultListener;
import com.here.android.mpa.search.RichTextFormatting;
import com.here.automotive.sdk.mobile.routing.model.ChargingStation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Database of the charging stations. It utilizes Places Explorer to get data about the charging stations
 */

public final class HereChargingStationProvider implements ChargingStationProvider {
    private static final String LOG_TAG = HereChargingStationProvider.class.getSimpleName();

    @Override
    public final List<ChargingStation> getStations(final double latitude,
                                                   final double longitude,
                                                   final long radius) {

        final GeoCoordinate center = new GeoCoordinate(latitude, longitude);
        final ArrayList<ChargingStation> stations = new ArrayList<>();

        ExploreRequest exploreRequest = new ExploreRequest();
        CategoryFilter categoryFilter = new CategoryFilter();
        categoryFilter.add("ev-charging-station");

         /* Filter which sets for what objects the search will be conducted */
        exploreRequest.setCategoryFilter(categoryFilter);

         /* Search area can be set by providing latitude and longitude of the center of the search area */
        exploreRequest.setSearchArea(center, (int) radius);

        /* Results are requested as plain text */
        exploreRequest.setRichTextFormatting(RichTextFormatting.PLAIN);

        /* The request is asynchronous; the latch blocks until its results have been collected. */
        final CountDownLatch downloadLatch = new CountDownLatch(1);
        // Results are appended to the shared stations list from inside the callback, and the latch
        // countdown makes those writes visible to the waiting thread before the list is returned.
        exploreRequest.execute(new ResultListener<DiscoveryResultPage>() {
            @Override
            public void onCompleted(DiscoveryResultPage discoveryResultPage, ErrorCode errorCode) {
                // A failed request or a null page leaves the list empty but still counts down, so
                // the caller returns an empty list instead of waiting forever.
                if (errorCode == ErrorCode.NONE && discoveryResultPage != null) {
                    if (discoveryResultPage.getItems() != null) {
                        for (int i = 0; i < discoveryResultPage.getItems().size(); i++) {
                            // Results of any other type are skipped, and this type check is what
                            // makes the cast to PlaceLink hold.
                            if (discoveryResultPage.getItems().get(i).getResultType() == DiscoveryResult.ResultType.PLACE) {
                                PlaceLink discoveryItem = (PlaceLink) discoveryResultPage.getItems().get(i);
                                ChargingStation station = new ChargingStation();
                                station.setId(discoveryItem.getId());
                                station.setTitle(discoveryItem.getTitle());
                                station.setLatitude(discoveryItem.getPosition().getLatitude());
                                station.setLongitude(discoveryItem.getPosition().getLongitude());
                                stations.add(station);
                            }
                        }
                    }
                }

                // The countdown sits outside the success branch, so the waiting caller wakes on
                // both success and error.
                downloadLatch.countDown();
            }
        });

        try {
            // On interruption the method logs and returns whatever stations were collected so far,
            // which may be none.
            downloadLatch.await();
        } catch (InterruptedException ex) {
            Log.d(LOG_TAG, "Failed to get charging stations ", ex);
        }
        return stations;
    }

    @Override
    public final ChargingStation getStationById(String id) {
        // Always throws, because the explore search offers no lookup by identifier here.
        throw new UnsupportedOperationException("HERE SDK cannot search by id");
    }
}
