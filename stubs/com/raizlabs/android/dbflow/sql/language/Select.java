// Stands in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served: the SELECT part of a query.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Select {
    private final IProperty[] properties;
    private final boolean countOf;
    private boolean distinct;

    Select(boolean countOf, IProperty... properties) {
        this.countOf = countOf;
        this.properties = properties;
    }

    public Select distinct() {
        distinct = true;
        return this;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(toString(), table);
    }

    @Override
    public String toString() {
        StringBuilder query = new StringBuilder("SELECT ");
        if (distinct) {
            query.append("DISTINCT ");
        }
        StringBuilder columns = new StringBuilder();
        for (IProperty property : properties) {
            if (columns.length() > 0) {
                columns.append(',');
            }
            columns.append(property.getQuery());
        }
        if (countOf) {
            query.append("COUNT(").append(columns.length() > 0 ? columns : "*").append(')');
        } else {
            query.append(columns.length() > 0 ? columns : "*");
        }
        return query.toString();
    }
}
