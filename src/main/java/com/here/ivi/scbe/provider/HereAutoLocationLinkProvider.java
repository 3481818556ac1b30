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
 * Provider for CRUD operations for HereAutoLocationLinks.
 *
 * @see HereAutoLink
 */
public class HereAutoLocationLinkProvider {

    /**
     * Obtained once when the class is loaded and shared by every call.
     */
    private static final ScbeConnector connector = ScbeConnector.getInstance();

    /**
     * Creates a category link to a location of any existing category.
     *
     * @param link Category link.
     * @return Newly created category link.
     * @throws IOException Any server error.
     */
    public static HereAutoLink createLocationLink(final HereAutoLink link) throws IOException {
        // This method has no null check on link, unlike the other methods.
        final Call<HereAutoLink> createCall =
                connector.getScbeApiClient().createLocationLink(link);
        final Response<HereAutoLink> response = createCall.execute();
        if (!response.isSuccessful() || response.body() == null) {
            throw new ScbeException("Something went wrong while creating a category link "
                    + response.errorBody().string());
        }
        return response.body();
    }

    /**
     * Returns all existing category links.
     *
     * @return Category links.
     * @throws IOException Any server error.
     */
    public static List<HereAutoLink> getAllLocationLinks(final long since) throws IOException {
        // The limit argument is ignored. fetchAll pages in steps of 100 and this call always
        // requests 100.
        return HereAutoCategoryProviderQuery.fetchAll(new PageQuery<HereAutoLink>() {
            @Override
            public Call<HereAutoDataContainer<HereAutoLink>> queryPage(int limit,
                                                                       int offset) {
                // since is captured from the enclosing call and used both in the filter and as the
                // timestamp parameter.
                return connector.getScbeApiClient()
                        .getLocationLinks(HereAutoCategoryProviderQuery.buildFilter(since), 100, offset, since);
            }
        });
    }

    /**
     * Returns all existing category links.
     *
     * @return Category links.
     * @throws IOException Any server error.
     */
    public static List<HereAutoLink> getAllLocationLinks() throws IOException {
        // A since of 0 makes buildFilter add deleted=false, so deleted links are left out.
        return getAllLocationLinks(0);
    }

    /**
     * Updates an existing category link.
     *
     * @param link Category link to update.
     * @return Updates category link.
     * @throws IOException Any server error.
     */
    public static HereAutoLink updateLocationLink(final HereAutoLink link) throws IOException {
        Assert.assertNotNull("Link must not be null", link);
        Assert.assertNotNull("Location should exist and have an id", link.id);
        Call<HereAutoLink> putCall = connector.getScbeApiClient()
                .updateLocationLink(link, link.id, EtagsHolder.getInstance().getEtagById(link.id));
        Response<HereAutoLink> response = putCall.execute();
        if (!response.isSuccessful() || response.body() == null) {
            throw new ScbeException("Something went wrong while creating a category link "
                    + response.errorBody().string());
        }
        return response.body();
    }

    /**
     * Deletes a category link by id.
     *
     * @param locationLinkId Id of category link.
     * @return void.
     * @throws IOException Any server error.
     */
    public static Void deleteLocationLinkById(final String locationLinkId) throws IOException {
        // No null check on the id here. A failed delete throws, and success returns null because
        // the return type is Void.
        Call<Void> deleteCall = connector.getScbeApiClient().deleteLocationLink(locationLinkId);
        Response<Void> response = deleteCall.execute();
        if (!response.isSuccessful()) {
            throw new ScbeException("Something went wrong while deleting a category link "
                    + response.errorBody().string());
        }
        // Void can only hold null.
        return null;
    }

    /**
     * Creates a bunch of location links in batches.
     *
     * @param locationLinks List of new location links.
     * @return Created category links.
     * @throws IOException Any server error.
     */
    public static List<HereAutoLink> createLocationLinks(final List<HereAutoLink> locationLinks)
            throws IOException {
        Assert.assertNotNull("Links must not be null", locationLinks);
        // An empty list is rejected before batching. Otherwise createInBatches would return an
        // empty list without sending any request.
        Assert.assertTrue("Links must not be empty", !locationLinks.isEmpty());
        return HereAutoCategoryProviderQuery.createInBatches(locationLinks, new BatchCreator<HereAutoLink>() {
            @Override
            public Call<HereAutoDataContainer<HereAutoLink>> createBatch(
                    HereAutoDataContainer<HereAutoLink> batch) {
                // The same batch helper is used for all resources, so the 30-item slices and the
                // all-or-throw count check apply here too.
                return connector.getScbeApiClient().createLocationLinks(batch);
            }
        });
    }


}
