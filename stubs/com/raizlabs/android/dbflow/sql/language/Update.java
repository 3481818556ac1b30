// Stands in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served: UPDATE of a table.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

public class Update<T> {
    private final Class<T> table;

    Update(Class<T> table) {
        this.table = table;
    }

    public Set<T> set(SQLOperator... values) {
        return new Set<>(table, values);
    }

    public static class Set<T> extends BaseQueriable<T> {
        private final SQLOperator[] values;

        Set(Class<T> table, SQLOperator[] values) {
            super(table);
            this.values = values;
        }

        public Where<T> where(SQLOperator... conditions) {
            return new Where<>(this, conditions);
        }

        @Override
        public void appendQuery(StringBuilder query, List<Object> args) {
            query.append("UPDATE ").append(FlowManager.getTableName(table)).append(" SET ");
            for (int i = 0; i < values.length; i++) {
                if (i > 0) {
                    query.append(',');
                }
                values[i].appendConditionToQuery(query, args);
            }
        }
    }
}
