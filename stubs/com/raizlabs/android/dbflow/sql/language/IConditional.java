// Stands in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served: something that can stand on the right of a condition (a column).
package com.raizlabs.android.dbflow.sql.language;

public interface IConditional {
    String getQuery();
}
