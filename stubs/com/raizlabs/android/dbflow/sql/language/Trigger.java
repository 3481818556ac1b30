// Stands in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served: CREATE TRIGGER.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.ArrayList;
import java.util.List;

public class Trigger {
    private final String name;
    private String timing = "";
    private String event;
    private Class<?> table;
    private boolean forEachRow;
    private SQLOperator when;
    private final List<Query> statements = new ArrayList<>();

    private Trigger(String name) {
        this.name = name;
    }

    public static Trigger create(String name) {
        return new Trigger(name);
    }

    public Trigger before() {
        timing = " BEFORE";
        return this;
    }

    public Trigger after() {
        timing = " AFTER";
        return this;
    }

    public Trigger insertOn(Class<?> table) {
        return on("INSERT", table);
    }

    public Trigger updateOn(Class<?> table, IProperty... columns) {
        StringBuilder event = new StringBuilder("UPDATE");
        for (int i = 0; i < columns.length; i++) {
            event.append(i == 0 ? " OF " : ",").append(columns[i].getNameAlias().getQuery());
        }
        return on(event.toString(), table);
    }

    private Trigger on(String event, Class<?> table) {
        this.event = event;
        this.table = table;
        return this;
    }

    public Trigger forEachRow() {
        forEachRow = true;
        return this;
    }

    public Trigger when(SQLOperator condition) {
        when = condition;
        return this;
    }

    public Trigger begin(Query statement) {
        statements.add(statement);
        return this;
    }

    public void enable() {
        StringBuilder sql = new StringBuilder("CREATE TRIGGER IF NOT EXISTS ")
                .append(QueryBuilder.quoteIfNeeded(name)).append(timing).append(' ').append(event)
                .append(" ON ").append(FlowManager.getTableName(table));
        if (forEachRow) {
            sql.append(" FOR EACH ROW");
        }
        if (when != null) {
            // A trigger takes no bound parameters: the WHEN values are written as literals.
            sql.append(" WHEN ");
            when.appendConditionToQuery(sql, null);
        }
        sql.append(" BEGIN ");
        for (Query statement : statements) {
            sql.append(statement.getQuery()).append("; ");
        }
        sql.append("END");
        FlowManager.getDatabaseForTable(table).getWritableDatabase().execSQL(sql.toString());
    }
}
