package com.here.ivi.scbe.provider;

import com.here.ivi.scbe.client.EtagsHolder;
import com.here.ivi.scbe.client.ScbeConnector;
import com.here.ivi.scbe.exception.ScbeException;
import com.here.ivi.scbe.model.HereAutoDataContainer;
import com.here.ivi.scbe.model.HereAutoLocation;

import java.io.IOException;
import java.util.List;

import junit.framework.Assert;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Provider for CRUD operations for HereAutoLocations.
 */
public class HereAutoLocationProvider {

    /**
     * Obtained once when the class is loaded and shared by every call.
     */
    private static final ScbeConnector connector = ScbeConnector.getInstance();

    /**
     * Performs query for all locations. Deleted locations are only filtered out when since is 0.
     *
     * @param since Timestamp in epoch to query ALL. In particular, to also find all deleted locations.
     * @return List of all existing locations.
     * @throws IOException Any server error.
     */
    public static List<HereAutoLocation> getAllLocations(final long since) throws IOException {
        // The page size of 100 is fixed and must stay equal to the step in fetchAll. The limit
        // argument is not used.
        return HereAutoCategoryProviderQuery.fetchAll(new PageQuery<HereAutoLocation>() {
            @Override
            public Call<HereAutoDataContainer<HereAutoLocation>> queryPage(int limit,
                                                                           int offset) {
                return connector.getScbeApiClient().getLocations(HereAutoCategoryProviderQuery.buildFilter(since), 100, offset,
                        since);
            }
        });
    }

    /**
     * Performs query for all locations. Filtering for deleted.
     *
     * @return List of all existing locations.
     * @throws IOException Any server error.
     */
    public static List<HereAutoLocation> getAllLocations() throws IOException {
        // A since of 0 makes buildFilter add deleted=false, so deleted locations are left out.
        return getAllLocations(0);
    }

    /**
     * Queries for a location by id.
     *
     * @param locationId Id of location.
     * @return Returns said location.
     * @throws IOException Any server error.
     */
    public static HereAutoLocation getLocation(final String locationId) throws IOException {
        // junit Assert throws an Error rather than an IOException when locationId is null.
        Assert.assertNotNull("Location id must not be null", locationId);
        Call<HereAutoLocation> getCall = connector.getScbeApiClient().getLocation(locationId);
        Response<HereAutoLocation> response = getCall.execute();
        if (!response.isSuccessful() || response.body() == null) {
            throw new ScbeException(
                    "Something went wrong while getting the location with id " + locationId + " "
                            + response.errorBody().string());
        }
        return response.body();
    }

    /**
     * Creates a location.
     *
     * @param location New location.
     * @return Newly created location.
     * @throws IOException Any server error.
     */
    public static HereAutoLocation createLocation(final HereAutoLocation location)
            throws IOException {
        Assert.assertNotNull("Category must not be null", location);
        // A NaN altitude is replaced before sending, since NaN is not a valid JSON number. This
        // changes the caller's object.
        clearNaNAltitude(location);
        Call<HereAutoLocation> createCall = connector.getScbeApiClient().createLocation(location);
        Response<HereAutoLocation> response = createCall.execute();
        if (!response.isSuccessful() || response.body() == null) {
            throw new ScbeException("Something went wrong while creating the location "
                    + response.errorBody().string());
        }
        return response.body();
    }

    /**
     * Updates an existing location.
     *
     * @param location Existing location with change properties.
     * @return Changed location.
     * @throws IOException Any server error.
     */
    public static HereAutoLocation updateLocation(final HereAutoLocation location)
            throws IOException {
        Assert.assertNotNull("Location must not be null", location);
        Assert.assertNotNull("Location should exist and have an id", location.id);
        // The same NaN cleanup as on create, applied to the caller's object before the body is
        // built.
        clearNaNAltitude(location);
        Call<HereAutoLocation> putCall = connector.getScbeApiClient()
                .updateLocation(location, location.id, EtagsHolder.getInstance().getEtagById(location.id));
        Response<HereAutoLocation> response = putCall.execute();
        if (!response.isSuccessful() || response.body() == null) {
            throw new ScbeException("Something went wrong while updating the location "
                    + response.errorBody().string());
        }
        return response.body();
    }

    /**
     * Deletes a location.
     *
     * @param locationId Id of location to be deleted.
     * @return void.
     * @throws IOException Any server error.
     */
    public static Void deleteLocation(final String locationId) throws IOException {
        // Success returns null because the return type is Void. Any unsuccessful status throws
        // with the error body.
        Assert.assertNotNull("Location id must not be null", locationId);
        Call<Void> deleteCall = connector.getScbeApiClient().deleteLocation(locationId);
        Response<Void> response = deleteCall.execute();
        if (!response.isSuccessful()) {
            throw new ScbeException("Something went wrong while updating the location "
                    + response.errorBody().string());
        }
        return null;
    }

    /**
     * Creates locations in batches. This then also reduces the number of HTTP requests.
     *
     * @param locations List of new locations.
     * @return List of created locations.
     * @throws IOException Any server error.
     */
    public static List<HereAutoLocation> createLocations(final List<HereAutoLocation> locations)
            throws IOException {
        Assert.assertNotNull("Locations must not be null", locations);
        // An empty list is rejected before batching.
        Assert.assertTrue("Locations must not be empty", !locations.isEmpty());
        // Batch creation runs clearNaNAltitude on each location, like createLocation and
        // updateLocation.
        for (HereAutoLocation location : locations) {
            clearNaNAltitude(location);
        }
        return HereAutoCategoryProviderQuery.createInBatches(locations, new BatchCreator<HereAutoLocation>() {
            @Override
            public Call<HereAutoDataContainer<HereAutoLocation>> createBatch(
                    HereAutoDataContainer<HereAutoLocation> batch) {
                return connector.getScbeApiClient().createLocations(batch);
            }
        });
    }

    /**
     * Replaces a NaN altitude of the location's geo point with null.
     */
    private static void clearNaNAltitude(HereAutoLocation locationPayload) {
        if (locationPayload.payload != null && locationPayload.payload.geo_point != null
                && locationPayload.payload.geo_point.altitude != null
                && locationPayload.payload.geo_point.altitude.equals(Double.NaN)) {
            locationPayload.payload.geo_point.altitude = null;
        }
    }
}
