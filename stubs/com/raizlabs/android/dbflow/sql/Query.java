// Stands in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served: anything that renders to one SQL statement.
package com.raizlabs.android.dbflow.sql;

public interface Query {
    String getQuery();
}
