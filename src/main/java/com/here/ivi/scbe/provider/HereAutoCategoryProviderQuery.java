/*
 * Provides the category page query and the two static helpers that the shown providers reuse.
 * fetchAll walks offsets in steps of 100 until it reaches the total reported by the server.
 * createInBatches posts models in slices of 30 through a BatchCreator and throws if fewer come
 * back than were sent. buildFilter supplies the filter string for each page request.
 */
package com.here.ivi.scbe.provider;

import android.support.annotation.NonNull;

import com.here.ivi.scbe.exception.ScbeException;
import com.here.ivi.scbe.model.HereAutoCategory;
import com.here.ivi.scbe.model.HereAutoDataContainer;
import com.here.ivi.scbe.model.HereAutoDataModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Page query for categories; also holds the paging and batch helpers shared by the providers.
 */
class HereAutoCategoryProviderQuery implements PageQuery<HereAutoCategory> {
    private long since;

    HereAutoCategoryProviderQuery(long since) {
        this.since = since;
    }

    @Override
    public final Call<HereAutoDataContainer<HereAutoCategory>> queryPage(int limit, int offset) {
        // Always asks for 100 items, the same step fetchAll advances the offset by, so pages
        // neither overlap nor leave gaps.
        return HereAutoCategoryProvider.connector.getScbeApiClient().getCategories(buildFilter(this.since), 100, offset, this.since);
    }

    /**
     * Creates the models in slices of 30 and throws if not all of them were created.
     */
    @NonNull
    static <T extends HereAutoDataModel> List<T> createInBatches(List<T> models, BatchCreator<T> creator) throws IOException {
        List<T> recreated = new ArrayList<>();
        int created = 0;
        final int sliceSize = 30;
        // An empty list sends no request and returns an empty result. For 65 models the slices are
        // [0,30), [30,60) and [60,65), so three requests are sent.
        while (created != models.size()) {
            int nextSlice = created + sliceSize;
            int end = Math.min(nextSlice, models.size());
            List<T> slice = models.subList(created, end);
            HereAutoDataContainer<T> container = new HereAutoDataContainer<>();
            container.data = slice;
            Call<HereAutoDataContainer<T>> createCall = creator.createBatch(container);
            Response<HereAutoDataContainer<T>> response = createCall.execute();
            // A failed batch is not thrown here, so later slices are still sent; the size check
            // after the loop then reports the shortfall.
            if (response.isSuccessful() && response.body() != null) {
                recreated.addAll(response.body().data);
            }
            created = end;
        }
        if (models.size() != recreated.size()) {
            throw new ScbeException("Something went wrong while creating the objects ");
        }
        return recreated;
    }

    /**
     * Filters out deleted objects only when since is 0.
     */
    static String buildFilter(long since) {
        if (since == 0) {
            return "creatorId=@me" + "&deleted=false";
        }
        return "creatorId=@me";
    }

    /**
     * Queries pages of 100 objects until the total reported by the server is reached.
     */
    @NonNull
    static <T extends HereAutoDataModel> List<T> fetchAll(PageQuery<T> queryPageQuery) throws IOException {
        List<T> allObjects = new ArrayList<>();
        // Starting at 1 forces the first request. After that the server's total decides: a total
        // of 250 gives offsets 0, 100 and 200.
        int total = 1;
        for (int page = 0; page < total; page += 100) {
            Call<HereAutoDataContainer<T>> getCall = queryPageQuery.queryPage(100, page);
            Response<HereAutoDataContainer<T>> response = getCall.execute();
            if (!response.isSuccessful() || response.body() == null) {
                throw new ScbeException("Something went wrong while querying all objects " + response.errorBody().string());
            }
            // Total is re-read from every page, so the latest response decides when the loop
            // stops.
            total = response.body().total;
            allObjects.addAll(response.body().data);
        }
        return allObjects;
    }
}
