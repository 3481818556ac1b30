/*
 * Adapts a DatabaseQuery to DBFlow's ITransaction. When the transaction runs, it stores the
 * query's result in the shared AtomicReference, so runQuery can read the result after
 * executeTransaction returns.
 */
package com.here.automotive.sdk.mobile.internal.database;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.concurrent.atomic.AtomicReference;

/**
 * ITransaction implementation to run a DatabaseQuery.
 * @param <T> return type
 */
final class QueryTransaction<T> implements ITransaction {

    private AtomicReference<T> reference;
    private PlaceRouteRepository.DatabaseQuery<T> query;

    QueryTransaction(AtomicReference<T> reference,
                     PlaceRouteRepository.DatabaseQuery<T> query) {
        this.reference = reference;
        this.query = query;
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        // Overwrites any earlier value; a null result is stored as null.
        reference.set(query.run(databaseWrapper));
    }

}
