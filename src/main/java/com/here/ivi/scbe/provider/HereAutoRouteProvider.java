package com.here.ivi.scbe.provider;

import com.here.ivi.scbe.client.EtagsHolder;
import com.here.ivi.scbe.client.ScbeConnector;
import com.here.ivi.scbe.exception.ScbeException;
import com.here.ivi.scbe.model.HereAutoDataContainer;
import com.here.ivi.scbe.model.HereAutoRoute;

import java.io.IOException;
import java.util.List;

import junit.framework.Assert;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Provider for CRUD operations on HereAutoRoutes.
 *
 * @see HereAutoRoute
 */
public class HereAutoRouteProvider {

    /**
     * Obtained once when the class is loaded and shared by every call.
     */
    private static final ScbeConnector connector = ScbeConnector.getInstance();

    /**
     * Returns all existing routes.
     *
     * @return Routes.
     * @throws IOException Any server error.
     */
    public static List<HereAutoRoute> getAllRoutes(final long since) throws IOException {
        // The limit argument is not used. The fixed 100 must stay equal to the offset step in
        // fetchAll.
        return HereAutoCategoryProviderQuery.fetchAll(new PageQuery<HereAutoRoute>() {
            @Override
            public Call<HereAutoDataContainer<HereAutoRoute>> queryPage(int limit, int offset) {
                return connector.getScbeApiClient().getRoutes(HereAutoCategoryProviderQuery.buildFilter(since), 100, offset,
                        since);
            }
        });
    }

    /**
     * Returns all existing routes.
     *
     * @return Routes.
     * @throws IOException Any server error.
     */
    public static List<HereAutoRoute> getAllRoutes() throws IOException {
        // A since of 0 makes buildFilter add deleted=false, so deleted routes are left out.
        return getAllRoutes(0);
    }

    /**
     * Returns a route by id.
     *
     * @param id Route id.
     * @return Route.
     * @throws IOException Any server error.
     */
    public static HereAutoRoute getRoute(final String id) throws IOException {
        Assert.assertNotNull("Route id must not be null", id);
        Call<HereAutoRoute> getCall = connector.getScbeApiClient().getRoute(id);
        Response<HereAutoRoute> response = getCall.execute();
        if (!response.isSuccessful() || response.body() == null) {
            // The error body is appended as an object, not read with string().
            throw new ScbeException(
                    "Something went wrong while getting route with id" + id + " " + response
                            .errorBody());
        }
        return response.body();
    }

    /**
     * Creates a route.
     *
     * @param route New route.
     * @return newly created route.
     * @throws IOException Any server error.
     */
    public static HereAutoRoute createRoute(final HereAutoRoute route) throws IOException {
        Assert.assertNotNull("Route must not be null", route);
        Call<HereAutoRoute> routeCall = connector.getScbeApiClient().createRoute(route);
        Response<HereAutoRoute> response = routeCall.execute();
        if (!response.isSuccessful() || response.body() == null) {
            throw new ScbeException(
                    "Something went wrong while creating route " + route + response.errorBody()
                            .string());
        }
        return response.body();
    }

    /**
     * Updates a route.
     *
     * @param route Existing route with changed properties.
     * @return Changed route.
     * @throws IOException Any server error.
     */
    public static HereAutoRoute updateRoute(final HereAutoRoute route) throws IOException {
        Assert.assertNotNull("Route must not be null", route);
        Assert.assertNotNull("Route should exist and have an id", route.id);

        Call<HereAutoRoute> putCall = connector.getScbeApiClient()
                .updateRoute(route, route.id, EtagsHolder.getInstance().getEtagById(route.id));
        Response<HereAutoRoute> response = putCall.execute();
        if (!response.isSuccessful() || response.body() == null) {
            throw new ScbeException(
                    "Something went wrong while creating route " + route + response.errorBody()
                            .string());
        }
        return response.body();
    }

    /**
     * Creates a bunch of routes in batches.
     *
     * @param routes Routes.
     * @return Routes.
     * @throws IOException Any server error.
     */
    public static List<HereAutoRoute> createRoutes(final List<HereAutoRoute> routes)
            throws IOException {
        Assert.assertNotNull("Routes must not be null", routes);
        // An empty list is rejected before batching.
        Assert.assertTrue("Routes must not be empty", !routes.isEmpty());
        return HereAutoCategoryProviderQuery.createInBatches(routes, new BatchCreator<HereAutoRoute>() {
            @Override
            public Call<HereAutoDataContainer<HereAutoRoute>> createBatch(
                    HereAutoDataContainer<HereAutoRoute> batch) {
                return connector.getScbeApiClient().createRoutes(batch);
            }
        });
    }
}
