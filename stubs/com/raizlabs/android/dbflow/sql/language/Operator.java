// Stands in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served: a comparison of one column with a value, a column or a sub-query.
package com.raizlabs.android.dbflow.sql.language;

import android.database.DatabaseUtils;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Operator<T> implements SQLOperator {
    final NameAlias nameAlias;
    private final TypeConverter converter;
    String operation;
    Object value;

    Operator(NameAlias nameAlias, TypeConverter converter) {
        this.nameAlias = nameAlias;
        this.converter = converter;
    }

    public static <T> Operator<T> op(NameAlias column) {
        return new Operator<>(column, null);
    }

    public static <T> Operator<T> op(NameAlias column, TypeConverter converter) {
        return new Operator<>(column, converter);
    }

    private Operator<T> set(String operation, Object value) {
        this.operation = operation;
        this.value = value;
        return this;
    }

    public Operator<T> eq(T value) {
        return set("=", value);
    }

    public Operator<T> eq(IConditional column) {
        return set("=", column);
    }

    public Operator<T> is(T value) {
        return set("=", value);
    }

    public Operator<T> notEq(T value) {
        return set("!=", value);
    }

    public Operator<T> lessThan(T value) {
        return set("<", value);
    }

    public Between<T> between(T value) {
        return new Between<>(this, value);
    }

    @SafeVarargs
    public final In<T> in(T firstValue, T... values) {
        List<Object> all = new ArrayList<>();
        all.add(firstValue);
        all.addAll(Arrays.asList(values));
        return new In<>(this, " IN ", all);
    }

    public In<T> in(Collection<T> values) {
        return new In<>(this, " IN ", new ArrayList<Object>(values));
    }

    public In<T> in(BaseQueriable<?> subQuery) {
        return new In<>(this, " IN ", subQuery);
    }

    public In<T> notIn(BaseQueriable<?> subQuery) {
        return new In<>(this, " NOT IN ", subQuery);
    }

    /** Appends a value as a parameter, or as a literal when {@code args} is null. */
    void appendValue(StringBuilder query, List<Object> args, Object value) {
        if (value instanceof IConditional) {
            query.append(((IConditional) value).getQuery());
            return;
        }
        Object dbValue = toDatabaseValue(value);
        // With a non-null args list, each value goes in as a ? bound parameter, whereas DBFlow 4
        // writes every condition value into the SQL text as an escaped literal.
        if (args != null) {
            query.append('?');
            args.add(dbValue);
        } else if (dbValue == null) {
            query.append("NULL");
        } else if (dbValue instanceof Number) {
            query.append(dbValue);
        } else {
            query.append(DatabaseUtils.sqlEscapeString(dbValue.toString()));
        }
    }

    @SuppressWarnings("unchecked")
    private Object toDatabaseValue(Object value) {
        if (converter != null && value != null) {
            value = converter.getDBValue(value);
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof Enum) {
            return ((Enum) value).name();
        }
        return value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        query.append(nameAlias.getQuery());
        if (value == null && !(this instanceof In) && "=".equals(operation)) {
            query.append(" IS NULL");
            return;
        }
        query.append(operation);
        appendValue(query, args, value);
    }

    public static class Between<T> extends Operator<T> {
        private T second;

        Between(Operator<T> operator, T first) {
            super(operator.nameAlias, operator.converter);
            this.value = first;
        }

        public Between<T> and(T second) {
            this.second = second;
            return this;
        }

        @Override
        public void appendConditionToQuery(StringBuilder query, List<Object> args) {
            query.append(nameAlias.getQuery()).append(" BETWEEN ");
            appendValue(query, args, value);
            query.append(" AND ");
            appendValue(query, args, second);
        }
    }

    public static class In<T> extends Operator<T> {
        private final String keyword;
        private final List<Object> values;
        private final BaseQueriable<?> subQuery;

        In(Operator<T> operator, String keyword, List<Object> values) {
            super(operator.nameAlias, operator.converter);
            this.keyword = keyword;
            this.values = values;
            this.subQuery = null;
        }

        In(Operator<T> operator, String keyword, BaseQueriable<?> subQuery) {
            super(operator.nameAlias, operator.converter);
            this.keyword = keyword;
            this.values = null;
            this.subQuery = subQuery;
        }

        @Override
        public void appendConditionToQuery(StringBuilder query, List<Object> args) {
            query.append(nameAlias.getQuery()).append(keyword).append('(');
            if (subQuery != null) {
                subQuery.appendQuery(query, args);
            } else {
                for (int i = 0; i < values.size(); i++) {
                    if (i > 0) {
                        query.append(',');
                    }
                    appendValue(query, args, values.get(i));
                }
            }
            query.append(')');
        }
    }
}
