package com.here.ivi.scbe.provider;

import com.here.ivi.scbe.model.HereAutoDataContainer;
import com.here.ivi.scbe.model.HereAutoDataModel;

import retrofit2.Call;

/**
 * Provider interface to query pages.
 *
 * @see HereAutoCategoryProviderQuery#fetchAll
 */
interface PageQuery<T extends HereAutoDataModel> {
    /**
     * @param limit Number of items per page.
     * @param offset Offset from first element.
     * @return Retrofit Api result.
     * @see HereAutoCategoryProvider#getAllCategories
     */
    Call<HereAutoDataContainer<T>> queryPage(int limit, int offset);
}
