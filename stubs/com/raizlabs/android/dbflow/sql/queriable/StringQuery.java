// Stands in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served: a statement given as written.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.sql.Query;

public class StringQuery<T> implements Query {
    private final String query;

    /**
     * The table argument is dropped in this stub, unlike DBFlow, whose StringQuery keeps it to
     * load rows as that model.
     */
    public StringQuery(Class<T> table, String query) {
        this.query = query;
    }

    @Override
    public String getQuery() {
        return query;
    }
}
