// Stands in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served: a statement that runs on SQLite with its values bound as parameters.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQueriable<T> implements Query {
    final Class<T> table;

    BaseQueriable(Class<T> table) {
        this.table = table;
    }

    /** Appends the statement; see {@link SQLOperator#appendConditionToQuery} for {@code args}. */
    public abstract void appendQuery(StringBuilder query, List<Object> args);

    @Override
    public String getQuery() {
        StringBuilder query = new StringBuilder();
        appendQuery(query, null);
        return query.toString();
    }

    private DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(table).getWritableDatabase();
    }

    public FlowCursor query() {
        return query(database());
    }

    public FlowCursor query(DatabaseWrapper database) {
        List<Object> args = new ArrayList<>();
        StringBuilder query = new StringBuilder();
        appendQuery(query, args);
        String[] selectionArgs = new String[args.size()];
        for (int i = 0; i < selectionArgs.length; i++) {
            // Each value is bound as text through String.valueOf, so a null becomes the string
            // "null"; DBFlow writes values into the SQL itself and passes no arguments.
            selectionArgs[i] = String.valueOf(args.get(i));
        }
        return database.rawQuery(query.toString(), selectionArgs);
    }

    public List<T> queryList() {
        return queryList(database());
    }

    public List<T> queryList(DatabaseWrapper database) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<T> models = new ArrayList<>();
        FlowCursor cursor = query(database);
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    public T querySingle() {
        return querySingle(database());
    }

    public T querySingle(DatabaseWrapper database) {
        // Loads every row and keeps the first, where DBFlow reads only the first row.
        List<T> models = queryList(database);
        return models.isEmpty() ? null : models.get(0);
    }

    public long count() {
        return count(database());
    }

    public long count(DatabaseWrapper database) {
        FlowCursor cursor = query(database);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
        }
    }

    public boolean hasData() {
        return hasData(database());
    }

    public boolean hasData(DatabaseWrapper database) {
        return count(database) > 0;
    }

    public void execute() {
        execute(database());
    }

    public void execute(DatabaseWrapper database) {
        List<Object> args = new ArrayList<>();
        StringBuilder query = new StringBuilder();
        appendQuery(query, args);
        database.execSQL(query.toString(), args.toArray());
    }
}
