package com.here.ivi.scbe.provider;

import com.here.ivi.scbe.client.EtagsHolder;
import com.here.ivi.scbe.client.ScbeConnector;
import com.here.ivi.scbe.exception.ScbeException;
import com.here.ivi.scbe.model.HereAutoDataContainer;
import com.here.ivi.scbe.model.HereAutoLink;

import java.io.IOException;
import java.util.List;

import junit.framework.Assert;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Provider for CRUD operations on HereAutoRouteLinks.
 *
 * @see HereAutoLink
 */
public class HereAutoRouteLinkProvider {

    /**
     * Obtained once when the class is loaded and shared by every call.
     */
    private static final ScbeConnector connector = ScbeConnector.getInstance();

    /**
     * Creates a link between route and category.
     *
     * @param routeLink Route - category link.
     * @return Newly created route-category link.
     * @throws IOException Any server error.
     */
    public static HereAutoLink createRouteLink(final HereAutoLink routeLink) throws IOException {
        Assert.assertNotNull("Route link to create must not be null", routeLink);
        Call<HereAutoLink> createCall =
                connector.getScbeApiClient().createRouteLink(routeLink);
        Response<HereAutoLink> response = createCall.execute();
        if (!response.isSuccessful() || response.body() == null) {
            throw new ScbeException("Something went wrong while creating a route link "
                    + response.errorBody().string());
        }
        return response.body();
    }

    /**
     * Returns all existing route-category links.
     *
     * @return Route-category links.
     * @throws IOException Any server error.
     */
    public static List<HereAutoLink> getAllRouteLinks(final long since) throws IOException {
        // The limit argument is ignored. Each request asks for 100 items, matching the step in
        // fetchAll.
        return HereAutoCategoryProviderQuery.fetchAll(new PageQuery<HereAutoLink>() {
            @Override
            public Call<HereAutoDataContainer<HereAutoLink>> queryPage(int limit,
                                                                       int offset) {
                return connector.getScbeApiClient()
                        .getRouteLinks(HereAutoCategoryProviderQuery.buildFilter(since), 100, offset, since);
            }
        });
    }

    /**
     * Returns all existing route-category links.
     *
     * @return  Route-category links.
     * @throws IOException Any server error.
     */
    public static List<HereAutoLink> getAllRouteLinks() throws IOException {
        // A since of 0 makes buildFilter add deleted=false, so deleted route links are left out.
        return getAllRouteLinks(0);
    }

    /**
     * Updates a route category link.
     *
     * @param routeLink Route category link with changed properties.
     * @return Changed route category link.
     * @throws IOException Any server error.
     */
    public static HereAutoLink updateRouteLink(final HereAutoLink routeLink) throws IOException {
        Assert.assertNotNull("Route link to update must not be null", routeLink);
        Assert.assertNotNull("Id must not be null", routeLink.id);
        // This local shadows the static connector and gets the same singleton again.
        final ScbeConnector connector = ScbeConnector.getInstance();
        Call<HereAutoLink> putCall = connector.getScbeApiClient()
                .updateRouteLink(routeLink, routeLink.id, EtagsHolder.getInstance().getEtagById(routeLink.id));
        Response<HereAutoLink> response = putCall.execute();
        if (!response.isSuccessful() || response.body() == null) {
            throw new ScbeException("Something went wrong while updating a route link "
                    + response.errorBody().string());
        }
        return response.body();
    }

    /**
     * Deletes a route category link by id.
     *
     * @param routeLinkId Route category link id.
     * @return void.
     * @throws IOException Any server error.
     */
    public static Void deleteRouteLinkById(final String routeLinkId) throws IOException {
        Assert.assertNotNull("Id must not be null", routeLinkId);
        // This local shadows the static connector field.
        final ScbeConnector connector = ScbeConnector.getInstance();
        Call<Void> delCall = connector.getScbeApiClient().deleteRouteLink(routeLinkId);
        Response<Void> response = delCall.execute();
        if (!response.isSuccessful()) {
            throw new ScbeException("Something went wrong while deleting a route link "
                    + response.errorBody().string());
        }
        // Void can only hold null. Failure is reported by throwing, not by the return value.
        return null;
    }

    /**
     * Creates a bunch of route category links in batches. This reduces the number of HTTP requests
     *
     * @param routeLinks List of new route category links.
     * @return List of created route category links.
     * @throws IOException Any server error.
     */
    public static List<HereAutoLink> createRouteLinks(final List<HereAutoLink> routeLinks)
            throws IOException {
        Assert.assertNotNull("Links must not be null", routeLinks);
        // An empty list is rejected here. createInBatches would otherwise return an empty list
        // without a request.
        Assert.assertTrue("Links must not be empty", !routeLinks.isEmpty());
        return HereAutoCategoryProviderQuery.createInBatches(routeLinks, new BatchCreator<HereAutoLink>() {
            @Override
            public Call<HereAutoDataContainer<HereAutoLink>> createBatch(
                    HereAutoDataContainer<HereAutoLink> batch) {
                // The batches are 30 items each. If any slice fails, the final count check throws
                // after all slices have been tried.
                return connector.getScbeApiClient().createRouteLinks(batch);
            }
        });
    }

}
