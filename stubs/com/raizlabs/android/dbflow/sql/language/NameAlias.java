// Stands in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served: a column or table name, optionally with its table.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

public class NameAlias {
    private final String name;
    private final String tableName;

    private NameAlias(String name, String tableName) {
        this.name = QueryBuilder.stripQuotes(name);
        this.tableName = tableName == null ? null : QueryBuilder.stripQuotes(tableName);
    }

    /** The plain name, without quotes or table. */
    public String name() {
        return name;
    }

    public String getQuery() {
        String quoted = QueryBuilder.quoteIfNeeded(name);
        if (tableName == null) {
            return quoted;
        }
        // A trigger's NEW and OLD rows are named bare.
        boolean row = tableName.equalsIgnoreCase("new") || tableName.equalsIgnoreCase("old");
        return (row ? tableName : QueryBuilder.quoteIfNeeded(tableName)) + "." + quoted;
    }

    public NameAlias withTable(String table) {
        return new NameAlias(name, table);
    }

    @Override
    public String toString() {
        return getQuery();
    }

    public static class Builder {
        private final String name;

        public Builder(String name) {
            this.name = name;
        }

        public NameAlias build() {
            return new NameAlias(name, null);
        }
    }
}
