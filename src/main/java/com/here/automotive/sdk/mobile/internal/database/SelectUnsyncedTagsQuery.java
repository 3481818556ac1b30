package com.here.automotive.sdk.mobile.internal.database;

import com.here.automotive.sdk.mobile.internal.model.TagCategory;
import com.here.automotive.sdk.mobile.internal.model.TagCategoryAdapter;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

/**
 * Retrieves all TagCategory to memory that are not deleted.
 */
final class SelectUnsyncedTagsQuery
        implements PlaceRouteRepository.DatabaseQuery<List<TagCategory>> {

    @Override
    public List<TagCategory> run(DatabaseWrapper wrapper) {
        // Categories with the deleted flag set are left out. getActiveTagCategories relies on
        // this filter.
        return SQLite.select().from(TagCategory.class)
                .where(TagCategoryAdapter.DELETED.eq(false))
                .queryList(wrapper);
    }

}
