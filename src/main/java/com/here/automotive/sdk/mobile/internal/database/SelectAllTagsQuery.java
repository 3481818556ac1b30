/*
 * Reads every tag category row inside a repository transaction; runQuery wraps this query in a
 * QueryTransaction and hands the list back to getAllTagCategories.
 */
package com.here.automotive.sdk.mobile.internal.database;

import com.here.automotive.sdk.mobile.internal.model.TagCategory;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

/**
 * Retrieves all TagCategory to memory.
 */
final class SelectAllTagsQuery implements PlaceRouteRepository.DatabaseQuery<List<TagCategory>> {

    /**
     * Reads through the passed wrapper rather than the default database.
     */
    @Override
    public List<TagCategory> run(DatabaseWrapper wrapper) {
        // Includes categories flagged deleted.
        return SQLite.select().from(TagCategory.class).queryList(wrapper);
    }

}
