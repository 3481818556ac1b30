/*
 * Reads every route tag row inside a repository transaction; getRouteTags runs it through
 * runQuery, and initEtags uses the result to collect cloud ids and etags.
 */
package com.here.automotive.sdk.mobile.internal.database;

import com.here.automotive.sdk.mobile.internal.model.RouteTagPersistable;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

/**
 * Retrieves all RouteTagPersistable to memory.
 */
final class SelectRouteTagsQuery
        implements PlaceRouteRepository.DatabaseQuery<List<RouteTagPersistable>> {

    /**
     * The passed wrapper keeps the read inside the transaction that runQuery opens.
     */
    @Override
    public List<RouteTagPersistable> run(DatabaseWrapper wrapper) {
        // Returns every row, including ones flagged deleted.
        return SQLite.select().from(RouteTagPersistable.class).queryList(wrapper);
    }

}
