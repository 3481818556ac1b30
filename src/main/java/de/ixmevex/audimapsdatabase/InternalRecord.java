/*
 * Base class for records kept in a local SQLite table and synced with remote entries by a webId.
 * Local edits set the modified flag. A row that already has a webId is only marked deleted so the
 * deletion can still be reported; any other row is removed outright. getChanges gathers pending
 * local work into added, modified and deleted groups. After upload, update stores the assigned
 * webId and resetModifiedFlag clears the flags. Incoming remote entries are applied through
 * insertOrUpdate(Entry) and deleteEntry. Subclasses supply column mapping, cursor construction and
 * identity.
 */
package de.ixmevex.audimapsdatabase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import de.ixmevex.audiconnector.exceptions.AudiException;
import de.ixmevex.audiconnector.profile.Attribute;
import de.ixmevex.audiconnector.profile.Entry;
import de.ixmevex.audiconnector.profile.Value;
import de.ixmevex.audimapsdatabase.exceptions.AudiMapsDatabaseException;
import de.ixmevex.audimapsdatabase.exceptions.InternalDataInconsistencyException;
import de.ixmevex.utility.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

abstract class InternalRecord<T extends Record<?, ?, ?>, Columns extends CommonColumns, Filter extends RecordFilter, Aggregation extends RecordAggregation> extends Record<Columns, Filter, Aggregation> {

    /**
     * Clears the flag only on rows that still have it set and whose row id is listed; the ids are
     * joined into the SQL text, so [3, 7] becomes "rowId IN (3,7)".
     */
    static void resetModifiedFlag(@NonNull SQLiteDatabase db, @NonNull String tableName, @NonNull List<Long> rowIds) {
        ContentValues values;
        values = new ContentValues();
        values.put("modified", 0);
        db.update(tableName, values, "modified = 1 AND rowId IN (" + TextUtils.join(",", rowIds) + ")", null);
    }

    /**
     * Hard-deletes every local row whose webId equals the entry id, whatever its modified or
     * deleted flags are.
     */
    static void deleteEntry(@NonNull SQLiteDatabase db, @NonNull String tableName, @NonNull Entry entry) {
        db.delete(tableName, "webId = ?", new String[]{entry.getId()});
    }

    @Override
    protected final void delete(@NonNull SQLiteDatabase db) throws SQLException {
        // A record without a row id was never stored, so there is nothing to delete.
        if (getRowId() != null) {
            // A row with a webId exists remotely, so it is flagged modified and deleted, which
            // lets getChanges list it in the deleted group; a row without one has never been
            // uploaded and is simply removed.
            if (!StringUtil.isBlank(getWebId())) {
                ContentValues values;
                values = new ContentValues(2);
                values.put("modified", 1);
                values.put("deleted", 1);
                db.update(getTableName(), values, "rowId = ?", new String[]{getRowId().toString()});
            } else {
                db.delete(getTableName(), "rowId = ?", new String[]{getRowId().toString()});
            }
        }
    }

    @Override
    protected final void insertOrUpdate(@NonNull SQLiteDatabase db) {
        final ContentValues values;

        values = getContentValues();
        values.put("modified", 1);
        if (getRowId() != null) {
            db.update(getTableName(), values, "rowId = ?", new String[]{getRowId().toString()});
        } else {
            db.insert(getTableName(), null, values);
        }
    }

    @Nullable
    final Entry toEntry() {
        Entry result;

        if (getWebId() == null) {
            result = null;
        } else {
            result = new Entry(getWebId(), getRemoteTableName(), isDeleted(), getAttributes());
        }
        return result;
    }

    @NonNull
    LocalChanges<T> getChanges(@NonNull SQLiteDatabase db) {
        List<T> added, modified, deleted;

        added = new ArrayList<>();
        try (Cursor c = db.query(getTableName(), null, "webId IS NULL", null, null, null, null)) {
            if (c != null) {
                if (c.getCount() > 0) {
                    while (c.moveToNext()) {
                        added.add(createFromCursor(c));
                    }
                }
            }
        }

        modified = new ArrayList<>();
        try (Cursor c = db.query(getTableName(), null, "webId IS NOT NULL AND modified = ? AND deleted = ?", new String[]{"1", "0"}, null, null, null)) {
            if (c != null) {
                if (c.getCount() > 0) {
                    while (c.moveToNext()) {
                        modified.add(createFromCursor(c));
                    }
                }
            }
        }

        deleted = new ArrayList<>();
        try (Cursor c = db.query(getTableName(), null, "webId IS NOT NULL AND modified = ? AND deleted = ?", new String[]{"1", "1"}, null, null, null)) {
            if (c != null) {
                if (c.getCount() > 0) {
                    while (c.moveToNext()) {
                        deleted.add(createFromCursor(c));
                    }
                }
            }
        }

        return new LocalChanges<>(added, modified, deleted);
    }

    /**
     * Writes the webId assigned remotely to the row with this record's row id; it leaves the
     * modified flag alone, which resetModifiedFlag clears separately. It throws when the record
     * has no row id.
     */
    void update(@NonNull String webId, @NonNull SQLiteDatabase db) throws AudiMapsDatabaseException {
        if (getRowId() == null) {
            throw new InternalDataInconsistencyException();
        } else {
            ContentValues values;

            values = new ContentValues();
            values.put("webId", webId);
            db.update(getTableName(), values, "rowId = ?", new String[]{String.valueOf(getRowId().toString())});
        }
    }

    /**
     * Applies a remote entry by first updating rows by webId and inserting only when none matched.
     * It returns 1 with the inserted record or 2 with the updated one, re-read from the table in
     * both cases.
     */
    Pair<Integer, T> insertOrUpdate(@NonNull Entry remoteEntry, @NonNull SQLiteDatabase db) throws AudiMapsDatabaseException, AudiException {
        final int operation;
        final T record;
        final boolean isAlreadyInDB;

        {
            final ContentValues values;

            values = getContentValues(remoteEntry);
            // update returns the number of rows changed, so any nonzero count means the entry was
            // already stored locally.
            if (db.update(getTableName(), values, "webId = ?", new String[]{remoteEntry.getId()}) != 0) {
                isAlreadyInDB = true;
            } else {
                isAlreadyInDB = false;
            }

            if (!isAlreadyInDB) {
                final long rowId;

                rowId = db.insert(getTableName(), null, values);
                // SQLiteDatabase.insert returns -1 on failure, which is reported as an
                // inconsistency.
                if (rowId < 0) {
                    throw new InternalDataInconsistencyException();
                }
                // The new row is read back so the returned record carries the row id the insert
                // assigned.
                try (Cursor cursor = db.query(getTableName(), null, "rowId = ?", new String[]{String.valueOf(rowId)}, null, null, null, "1")) {
                    if ((cursor != null) && cursor.moveToNext()) {
                        record = createFromCursor(cursor);
                    } else {
                        throw new InternalDataInconsistencyException();
                    }
                }
                operation = 1;
            } else {
                // If several rows share this webId, all were updated above, but only the first row
                // found is returned because of the "1" limit.
                try (Cursor cursor = db.query(getTableName(), null, "webId = ?", new String[]{remoteEntry.getId()}, null, null, null, "1")) {
                    if ((cursor != null) && cursor.moveToNext()) {
                        record = createFromCursor(cursor);
                    } else {
                        throw new InternalDataInconsistencyException();
                    }
                }
                operation = 2;
            }
        }
        return new Pair<>(operation, record);
    }

    /**
     * Falls back to defaultValue both for a null Value and for one whose optional double is null,
     * e.g. (null, 0.0) yields 0.0.
     */
    final double getOptionalDouble(@Nullable Value value, double defaultValue) {
        Double result;

        result = getOptionalDouble(value);
        if (result != null) {
            return result;
        } else {
            return defaultValue;
        }
    }

    @Nullable
    final Double getOptionalDouble(@Nullable Value value) {
        return (value == null) ? null : value.getAsDoubleOptional();
    }

    @Nullable
    final String getOptionalString(@Nullable Value value) {
        return (value == null) ? null : value.getAsStringOptional();
    }

    /**
     * Builds a new record from the cursor's current row; getChanges and insertOrUpdate(Entry) rely
     * on it.
     */
    @NonNull
    abstract T createFromCursor(@NonNull Cursor cursor);

    @NonNull
    abstract List<Attribute> getAttributes();

    /**
     * Column values for a local save; insertOrUpdate adds the modified flag to them.
     */
    @NonNull
    abstract ContentValues getContentValues();

    /**
     * Maps a remote entry to column values; an AudiException thrown here passes out of
     * insertOrUpdate(Entry) before anything is written.
     */
    @NonNull
    abstract ContentValues getContentValues(@NonNull Entry remoteEntry) throws AudiException;

    @Nullable
    abstract String getWebId();

    @Nullable
    abstract Long getRowId();

    abstract boolean isDeleted();
}
