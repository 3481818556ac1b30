// Stands in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served: EXISTS (sub-query).
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class ExistenceOperator implements SQLOperator {
    private BaseQueriable<?> subQuery;

    public ExistenceOperator where(BaseQueriable<?> subQuery) {
        this.subQuery = subQuery;
        return this;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        query.append("EXISTS (");
        subQuery.appendQuery(query, args);
        query.append(')');
    }
}
