// Stands in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served: DELETE from a table.
package com.raizlabs.android.dbflow.sql.language;

public class Delete {
    public <T> From<T> from(Class<T> table) {
        return new From<>("DELETE", table);
    }
}
