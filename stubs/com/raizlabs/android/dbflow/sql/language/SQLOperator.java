// Stands in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served: one part of a WHERE, ON, SET or WHEN clause.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
    /**
     * Appends this condition. Values go to {@code args} as bound parameters; with {@code args}
     * null (trigger bodies, which take no parameters) they are written as SQL literals.
     */
    void appendConditionToQuery(StringBuilder query, List<Object> args);
}
