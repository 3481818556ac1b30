/*
 * Reads every place tag row inside a repository transaction; getPlaceTags runs it through
 * runQuery, and initEtags uses the result to collect cloud ids and etags.
 */
package com.here.automotive.sdk.mobile.internal.database;

import com.here.automotive.sdk.mobile.internal.model.PlaceTagPersistable;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

/**
 * Retrieves all PlaceTagPersistable to memory.
 */
final class SelectPlaceTagsQuery
        implements PlaceRouteRepository.DatabaseQuery<List<PlaceTagPersistable>> {

    /**
     * The passed wrapper keeps the read inside the transaction that runQuery opens.
     */
    @Override
    public List<PlaceTagPersistable> run(DatabaseWrapper wrapper) {
        // Returns every row, including ones flagged deleted.
        return SQLite.select().from(PlaceTagPersistable.class).queryList(wrapper);
    }

}
