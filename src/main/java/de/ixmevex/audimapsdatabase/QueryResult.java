/*
 * Holds a query's matched row ids and an optional aggregated value, and loads records one at a
 * time on request. Each getRecord call needs the database to still be open. It creates a fresh
 * instance of the query's result class and fills it from the row with the stored row id.
 */
package de.ixmevex.audimapsdatabase;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audimapsdatabase.exceptions.AudiMapsDatabaseException;
import de.ixmevex.audimapsdatabase.exceptions.InvaidRecordTypeException;
import de.ixmevex.audimapsdatabase.exceptions.InvalidDatabaseException;
import de.ixmevex.audimapsdatabase.exceptions.RecordNotFoundException;
import de.ixmevex.audimapsdatabase.exceptions.SQLExceptionOccurredException;
import de.ixmevex.logger.L;

import java.util.List;

public class QueryResult<Filter extends RecordFilter, Aggregation extends RecordAggregation, RecordType extends Record<?, Filter, Aggregation>> {

    @NonNull
    private final SQLiteDatabase database;

    @NonNull
    private final Query<Filter, Aggregation, RecordType> query;

    @NonNull
    private final List<Long> rowIds;

    @Nullable
    private final Double aggregatedValue;

    QueryResult(@NonNull SQLiteDatabase db, @NonNull Query<Filter, Aggregation, RecordType> query, @NonNull List<Long> rowIds, @Nullable Double aggregatedValue) {
        this.database = db;
        this.query = query;
        this.rowIds = rowIds;
        this.aggregatedValue = aggregatedValue;
    }

    public int getRowCount() {
        // Counts the row ids captured when the result was built, including rows that may have been
        // removed since.
        return rowIds.size();
    }

    @Nullable
    public Double getAggregatedValue() {
        return aggregatedValue;
    }

    @NonNull
    public Query<Filter, Aggregation, RecordType> getQuery() {
        return query;
    }

    @NonNull
    public RecordType getRecord(int index) throws AudiMapsDatabaseException {
        L.d("getRecord(): Index = %d.", index);
        RecordType result;

        if (database.isOpen()) {
            try {
                // Needs an accessible no-argument constructor; if it fails,
                // InvaidRecordTypeException is thrown.
                result = query.getResultClass().newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                L.e(e, "getRecord(): Unable to call generic constructor for class %s.", query.getResultClass().getSimpleName());
                throw new InvaidRecordTypeException();
            }
            try {
                final long rowId;

                rowId = rowIds.get(index);
                // The table and row id column names are taken from the freshly created instance,
                // which is then filled with fillWithCursor.
                try (Cursor cursor = database.query(result.getTableName(), null, result.getColumns().getRowId().getName() + " = ?", new String[]{String.valueOf(rowId)}, null, null, null, "1")) {
                    if ((cursor != null) && cursor.moveToNext()) {
                        result.fillWithCursor(cursor);
                    } else {
                        throw new RecordNotFoundException();
                    }
                }
            } catch (SQLException e) {
                throw new SQLExceptionOccurredException(e);
            }
        } else {
            throw new InvalidDatabaseException();
        }
        L.d("getRecord(): Result = %s.", result);
        return result;
    }

    @Nullable
    public RecordType getFirstRecord() throws AudiMapsDatabaseException {
        final RecordType result;

        if (!rowIds.isEmpty()) {
            result = getRecord(0);
        } else {
            result = null;
        }
        L.d("getFirstRecord(): Result = %s.", result);
        return result;
    }

    @Override
    public String toString() {
        return "QueryResult{" +
                "rowIds=" + rowIds +
                ", aggregatedValue=" + aggregatedValue +
                '}';
    }
}
