// Stands in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served: a JOIN with its ON condition.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

public class Join<TModel, TFromModel> {
    public enum JoinType {
        INNER, LEFT_OUTER, CROSS
    }

    private final From<TFromModel> from;
    private final Class<TModel> table;
    private final JoinType type;
    private OperatorGroup on;

    Join(From<TFromModel> from, Class<TModel> table, JoinType type) {
        this.from = from;
        this.table = table;
        this.type = type;
    }

    public From<TFromModel> on(SQLOperator... conditions) {
        on = OperatorGroup.clause(conditions);
        return from;
    }

    void appendJoin(StringBuilder query, List<Object> args) {
        query.append(' ').append(type.name().replace('_', ' ')).append(" JOIN ")
                .append(FlowManager.getTableName(table));
        if (on != null) {
            query.append(" ON ");
            on.appendConditions(query, args);
        }
    }
}
