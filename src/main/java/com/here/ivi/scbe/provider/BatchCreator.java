package com.here.ivi.scbe.provider;

import com.here.ivi.scbe.model.HereAutoDataContainer;
import com.here.ivi.scbe.model.HereAutoDataModel;

import retrofit2.Call;

/**
 * Provider to create batches of resource objects.
 */
interface BatchCreator<T extends HereAutoDataModel> {
    /**
     * Return a call to create a batch of models.
     *
     * @param dataContainer Data
     * @return Call
     */
    Call<HereAutoDataContainer<T>> createBatch(HereAutoDataContainer<T> dataContainer);
}
