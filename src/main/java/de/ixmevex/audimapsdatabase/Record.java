/*
 * Base class for a record type stored in one SQLite table. Subclasses supply the columns, the
 * table names and the row mapping, and this class builds the SQL to create, drop, copy into,
 * rename and count tables. It also turns nullable cursor values into Java values or null, and runs
 * filtered queries that return either matching row ids or one aggregate number. Both query paths
 * build their WHERE clause through the Query, passing it the csid and deleted column names from
 * getColumns().
 */
package de.ixmevex.audimapsdatabase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.measurement.DistanceMeasurement;
import de.ixmevex.measurement.DistanceUnit;
import de.ixmevex.measurement.VolumeMeasurement;
import de.ixmevex.measurement.VolumeUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class Record<Columns extends RecordColumns, Filter extends RecordFilter, Aggregation extends RecordAggregation> {
    @NonNull
    String getCreateTableSQL(@NonNull String tableName, boolean addIfNotExistsStatement) {
        StringBuilder createTableSQL = new StringBuilder("CREATE TABLE ");
        if (addIfNotExistsStatement) {
            createTableSQL.append(" IF NOT EXISTS ");
        }
        createTableSQL.append(tableName).append("(");
        Set<Column> columns = getColumns().getColumns();
        int i = 0;
        // Column definitions come from the set returned by getColumns(), so they appear in that
        // set's iteration order. The counter i leaves out the comma after the last entry; with two
        // columns a and b the result is "CREATE TABLE name(a-def, b-def)".
        for (Column column : columns) {
            createTableSQL.append(column.asColumnDef());
            if (i < columns.size() - 1) {
                createTableSQL.append(", ");
            }
            i++;
        }
        createTableSQL.append(")");
        L.d("getCreateTableSQL(): %s", createTableSQL.toString());
        return createTableSQL.toString();
    }

    @NonNull
    protected final String getCreateTableSQL(boolean addIfNotExistsStatement) {
        return getCreateTableSQL(getTableName(), addIfNotExistsStatement);
    }

    @NonNull
    protected final String getDropTableSQL() {
        return "DROP TABLE IF EXISTS " + getTableName();
    }

    @NonNull
    final String getInsertIntoSQL(@NonNull String tableBeforeCsidMigrationTableName) {
        StringBuilder columnNames = new StringBuilder();
        int i = 0;
        Set<Column> columns = getColumns().getColumns();
        for (Column column : columns) {
            columnNames.append(column.getName());
            if (i < columns.size() - 1) {
                columnNames.append(", ");
            }
            i++;
        }
        String insertSelectSQL = "INSERT INTO " + tableBeforeCsidMigrationTableName + " ( " + columnNames + " ) SELECT " + columnNames + " FROM " + getTableName();
        L.d("getInsertIntoSQL(): %s", insertSelectSQL);
        return insertSelectSQL;
    }

    @NonNull
    final String getRenameTableFromSQL(@NonNull String tableNameBeforeCsidMigrationTableName) {
        return "ALTER TABLE " + tableNameBeforeCsidMigrationTableName + " RENAME TO " + getTableName();
    }

    @NonNull
    final String getSelectCountSQL() {
        return getSelectCountSQL(getTableName());
    }

    String getSelectCountSQL(@NonNull String tableName) {
        return "SELECT COUNT(*) FROM " + tableName;
    }

    @Nullable
    protected final Double getOptionalDouble(@NonNull Cursor cursor, int columnIndex) {
        return cursor.isNull(columnIndex) ? null : cursor.getDouble(columnIndex);
    }

    @Nullable
    protected final String getOptionalString(@NonNull Cursor cursor, int columnIndex) {
        return cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
    }

    @Nullable
    protected final DistanceMeasurement getOptionalDistanceMeasurement(@NonNull Cursor cursor, int columnIndex) {
        // Stored distances are read as kilometres, and stored volumes (below) as litres.
        return cursor.isNull(columnIndex) ? null : new DistanceMeasurement(cursor.getDouble(columnIndex), DistanceUnit.KILOMETER);
    }

    @Nullable
    protected final VolumeMeasurement getOptionalVolumeMeasurement(@NonNull Cursor cursor, int columnIndex) {
        return cursor.isNull(columnIndex) ? null : new VolumeMeasurement(cursor.getDouble(columnIndex), VolumeUnit.LITER);
    }

    protected abstract void delete(@NonNull SQLiteDatabase db);

    protected abstract void fillWithCursor(@NonNull Cursor cursor);

    @NonNull
    protected abstract Columns getColumns();

    @NonNull
    protected abstract String getRemoteTableName();

    @NonNull
    protected abstract String getTableName();

    protected abstract void insertOrUpdate(@NonNull SQLiteDatabase db);

    @NonNull
    List<Long> query(@NonNull SQLiteDatabase database, @NonNull Query<Filter, Aggregation, ?> query) {
        L.d("query(): Type = %s, query = %s.", query.getResultClass().getSimpleName(), query.toString());
        Columns columns = getColumns();
        String id = columns.getRowId().getName();
        List<Long> results = new ArrayList<>();
        try (Cursor queryCursor = database.query(getTableName(), new String[]{id}, query.getSelection(columns.getCsid().getName(), columns.getDeleted().getName()), query.getSelectionArgs(), null, null, columns.getDateForSorting().getName() + " DESC", query.getLimit())) {
            if (queryCursor != null) {
                while (queryCursor.moveToNext()) {
                    // Index 0 is the row id, because the projection holds only that column.
                    results.add(Long.valueOf(queryCursor.getLong(0)));
                }
            }
        }
        L.d("query(): Result = %s.", results);
        return results;
    }

    @Nullable
    Double aggregationQuery(@NonNull SQLiteDatabase database, @NonNull Query<Filter, Aggregation, ?> query) {
        L.d("aggregationQuery(): Type = %s, query = %s.", query.getResultClass().getSimpleName(), query.toString());
        Columns columns = getColumns();
        Aggregation aggregation = query.getAggregation();
        Double result = null;
        if (aggregation != null) {
            // For example, a select statement "SELECT SUM(x)" yields "SELECT SUM(x) FROM table
            // WHERE <selection>", with the selection arguments bound by rawQuery.
            String rawQuerySQL = aggregation.getSelectStatement() + " FROM " + getTableName() + " WHERE " + query.getSelection(columns.getCsid().getName(), columns.getDeleted().getName());
            try (Cursor queryCursor = database.rawQuery(rawQuerySQL, query.getSelectionArgs())) {
                if (queryCursor != null && queryCursor.moveToNext()) {
                    result = queryCursor.getDouble(0);
                }
            }
        }
        L.d("aggregationQuery(): Result = %s.", result);
        return result;
    }
}
