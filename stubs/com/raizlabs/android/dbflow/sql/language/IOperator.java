// Stands in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served: the comparisons a column offers.
package com.raizlabs.android.dbflow.sql.language;

import java.util.Collection;

public interface IOperator<T> extends IConditional {
    Operator<T> eq(T value);

    Operator<T> eq(IConditional column);

    Operator<T> is(T value);

    Operator<T> notEq(T value);

    Operator<T> lessThan(T value);

    Operator.Between<T> between(T value);

    Operator.In<T> in(T firstValue, T... values);

    Operator.In<T> in(Collection<T> values);

    Operator.In<T> in(BaseQueriable<?> subQuery);

    Operator.In<T> notIn(BaseQueriable<?> subQuery);
}
