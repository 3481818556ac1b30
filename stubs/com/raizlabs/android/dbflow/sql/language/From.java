// Stands in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served: the FROM part of a SELECT or DELETE, with its joins.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.List;

public class From<T> extends BaseQueriable<T> {
    private final String prefix;
    private final List<Join<?, T>> joins = new ArrayList<>();

    From(String prefix, Class<T> table) {
        super(table);
        this.prefix = prefix;
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    public <J> Join<J, T> innerJoin(Class<J> joinTable) {
        return join(joinTable, Join.JoinType.INNER);
    }

    public <J> Join<J, T> join(Class<J> joinTable, Join.JoinType type) {
        Join<J, T> join = new Join<>(this, joinTable, type);
        joins.add(join);
        return join;
    }

    @Override
    public void appendQuery(StringBuilder query, List<Object> args) {
        query.append(prefix).append(" FROM ").append(FlowManager.getTableName(table));
        for (Join<?, T> join : joins) {
            join.appendJoin(query, args);
        }
    }
}
