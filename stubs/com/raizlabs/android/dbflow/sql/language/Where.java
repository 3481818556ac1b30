// Stands in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served: the WHERE and ORDER BY of a query.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.ArrayList;
import java.util.List;

public class Where<T> extends BaseQueriable<T> {
    private final BaseQueriable<T> source;
    private final OperatorGroup group;
    private final List<String> orderBy = new ArrayList<>();

    Where(BaseQueriable<T> source, SQLOperator... conditions) {
        super(source.table);
        this.source = source;
        this.group = OperatorGroup.clause(conditions);
    }

    public Where<T> and(SQLOperator condition) {
        group.and(condition);
        return this;
    }

    public Where<T> or(SQLOperator condition) {
        group.or(condition);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        return orderBy(property.getNameAlias(), ascending);
    }

    public Where<T> orderBy(NameAlias column, boolean ascending) {
        orderBy.add(column.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    @Override
    public void appendQuery(StringBuilder query, List<Object> args) {
        source.appendQuery(query, args);
        if (!group.isEmpty()) {
            query.append(" WHERE ");
            group.appendConditions(query, args);
        }
        for (int i = 0; i < orderBy.size(); i++) {
            query.append(i == 0 ? " ORDER BY " : ",").append(orderBy.get(i));
        }
    }
}
