package com.here.ivi.scbe.provider;

import com.here.ivi.scbe.client.EtagsHolder;
import com.here.ivi.scbe.client.ScbeConnector;
import com.here.ivi.scbe.exception.ScbeException;
import com.here.ivi.scbe.model.HereAutoCategory;
import com.here.ivi.scbe.model.HereAutoDataContainer;

import java.io.IOException;
import java.util.List;

import junit.framework.Assert;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Provider for CRUD operations for HereAutoCategories.
 *
 * @see HereAutoCategory
 */
public class HereAutoCategoryProvider {

    /**
     * Shared with HereAutoCategoryProviderQuery, which reaches the API client through this field,
     * so it is package-private rather than private.
     */
    static final ScbeConnector connector = ScbeConnector.getInstance();

    /**
     * Performs query for all categories. Deleted categories are only filtered out when since is 0.
     *
     * @param since Timestamp in epoch to query ALL. In particular, to also find all deleted categories.
     * @return List of all existing categories.
     * @throws IOException Any server error.
     */
    public static List<HereAutoCategory> getAllCategories(final long since) throws IOException {
        // The query object carries since, so the deleted filter and the since parameter come from
        // one value.
        return HereAutoCategoryProviderQuery.fetchAll(new HereAutoCategoryProviderQuery(since));
    }

    /**
     * Performs query for categories. Filtering for deleted.
     *
     * @return List of all existing categories.
     * @throws IOException Any server error.
     */
    public static List<HereAutoCategory> getAllCategories() throws IOException {
        // A since of 0 makes buildFilter add deleted=false, so deleted categories are left out.
        return getAllCategories(0);
    }

    /**
     * Returns a category for a given id.
     *
     * @param categoryId Id of existing category.
     * @return Returns said category.
     * @throws IOException Any server error if category does not exist.
     */
    public static HereAutoCategory getCategory(final String categoryId) throws IOException {
        // junit Assert throws an AssertionFailedError, an Error rather than an IOException, so
        // callers catching IOException will not catch it.
        Assert.assertNotNull("Category id must not be null", categoryId);
        Call<HereAutoCategory> call = connector.getScbeApiClient().getCategory(categoryId);
        Response<HereAutoCategory> response = call.execute();
        if (!response.isSuccessful() || response.body() == null) {
            // Unlike the other methods, the error body is concatenated as an object here, not read
            // with string().
            throw new ScbeException(
                    "Something went wrong while getting category with id " + categoryId + " "
                            + response.errorBody());
        }
        return response.body();
    }

    /**
     * Creates a new category.
     *
     * @param category New category.
     * @return Returns the new category which then should have an id.
     * @throws IOException Any server error if category creation fails.
     */
    public static HereAutoCategory createCategory(final HereAutoCategory category)
            throws IOException {
        Assert.assertNotNull("Category must not be null", category);
        // The unique id must be set before the request is built, because it is sent as part of the
        // category body.
        computeUniqueId(category);
        Call<HereAutoCategory> createCall = connector.getScbeApiClient().createCategory(category);
        Response<HereAutoCategory> response = createCall.execute();
        // A successful response with an empty body is treated as a failure too.
        if (!response.isSuccessful() || response.body() == null) {
            throw new ScbeException("Something went wrong while creating the category "
                    + response.errorBody().string());
        }
        return response.body();
    }

    /**
     * Updates an existing category with all new fields.
     *
     * @param category Existing category with changed properties.
     * @return Changed category object.
     * @throws IOException Any server error if update fails.
     */
    public static HereAutoCategory updateCategory(final HereAutoCategory category)
            throws IOException {
        Assert.assertNotNull("Category must not be null", category);
        Assert.assertNotNull("Category should exist and have an id", category.id);
        Call<HereAutoCategory> putCall = connector.getScbeApiClient()
                .updateCategory(category, category.id, EtagsHolder.getInstance().getEtagById(category.id));
        Response<HereAutoCategory> response = putCall.execute();
        if (!response.isSuccessful() || response.body() == null) {
            throw new ScbeException("Something went wrong while updating the category "
                    + response.errorBody().string());
        }
        return response.body();
    }

    /**
     * Deletes a category.
     *
     * @param categoryId Id of category which is to be deleted.
     * @throws IOException Any server error if delete operation fails.
     */
    public static void deleteCategory(final String categoryId) throws IOException {
        Assert.assertNotNull("Category id to delete was not provided", categoryId);
        Call<Void> deleteCall = connector.getScbeApiClient().deleteCategory(categoryId);
        Response<Void> response = deleteCall.execute();
        if (!response.isSuccessful()) {
            throw new ScbeException(
                    "Something went wrong while deleting category with id " + categoryId + ": "
                            + response.errorBody().string());
        }
    }

    /**
     * Creates categories in batches. This reduces the number of requests.
     *
     * @param categories List of new categories.
     * @return List of created categories.
     * @throws IOException Any server error if category creation fails.
     */
    public static List<HereAutoCategory> createCategories(final List<HereAutoCategory> categories)
            throws IOException {
        Assert.assertNotNull("Categories must not be null", categories);
        Assert.assertTrue("Categories must not be empty", !categories.isEmpty());
        // Every category gets its unique id before batching, so each slice sent by createInBatches
        // already carries it.
        for (HereAutoCategory category : categories) {
            computeUniqueId(category);
        }
        return HereAutoCategoryProviderQuery.createInBatches(categories, new BatchCreator<HereAutoCategory>() {
            @Override
            public Call<HereAutoDataContainer<HereAutoCategory>> createBatch(
                    HereAutoDataContainer<HereAutoCategory> batch) {
                return connector.getScbeApiClient().createCategories(batch);
            }
        });
    }

    /**
     * Sets the unique id to the two-digit hex codes of the name's characters.
     */
    private static void computeUniqueId(HereAutoCategory category) {
        String name = category.name;
        StringBuilder hex = new StringBuilder(name.length() * 2);
        // Each char becomes at least two lowercase hex digits, for example "Ab" gives "4162"; a
        // char above 0xff gives more digits, so the length is not always twice the name length.
        for (char ch : name.toCharArray()) {
            hex.append(String.format("%02x", (int) ch));
        }
        category.uniqueId = hex.toString();
    }
}
