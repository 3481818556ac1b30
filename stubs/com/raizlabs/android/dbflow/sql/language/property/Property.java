// Stands in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served: a typed column of a table, the start of its conditions.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.BaseQueriable;
import com.raizlabs.android.dbflow.sql.language.IConditional;
import com.raizlabs.android.dbflow.sql.language.IOperator;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.Operator;

import java.util.Collection;

public class Property<T> implements IProperty<Property<T>>, IOperator<T> {
    final Class<?> table;
    final NameAlias nameAlias;

    public Property(Class<?> table, String columnName) {
        this(table, new NameAlias.Builder(columnName).build());
    }

    public Property(Class<?> table, NameAlias nameAlias) {
        this.table = table;
        this.nameAlias = nameAlias;
    }

    @Override
    public NameAlias getNameAlias() {
        return nameAlias;
    }

    @Override
    public String getQuery() {
        return nameAlias.getQuery();
    }

    @Override
    public Property<T> withTable() {
        return withTable(new NameAlias.Builder(FlowManager.getTableName(table)).build());
    }

    @Override
    public Property<T> withTable(NameAlias tableNameAlias) {
        return new Property<>(table, nameAlias.withTable(tableNameAlias.name()));
    }

    /** The operator a condition on this column starts from. */
    protected Operator<T> op() {
        return Operator.op(nameAlias);
    }

    @Override
    public Operator<T> eq(T value) {
        return op().eq(value);
    }

    @Override
    public Operator<T> eq(IConditional column) {
        return op().eq(column);
    }

    @Override
    public Operator<T> is(T value) {
        return op().is(value);
    }

    @Override
    public Operator<T> notEq(T value) {
        return op().notEq(value);
    }

    @Override
    public Operator<T> lessThan(T value) {
        return op().lessThan(value);
    }

    @Override
    public Operator.Between<T> between(T value) {
        return op().between(value);
    }

    @SafeVarargs
    @Override
    public final Operator.In<T> in(T firstValue, T... values) {
        return op().in(firstValue, values);
    }

    @Override
    public Operator.In<T> in(Collection<T> values) {
        return op().in(values);
    }

    @Override
    public Operator.In<T> in(BaseQueriable<?> subQuery) {
        return op().in(subQuery);
    }

    @Override
    public Operator.In<T> notIn(BaseQueriable<?> subQuery) {
        return op().notIn(subQuery);
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
