/*
 * Declares six columns that each record table must provide and gathers them into the set used to
 * build create and copy SQL. Because getColumns() collects them into a HashSet, getters returning
 * equal Column objects collapse into one entry, and iteration order is unspecified.
 */
package de.ixmevex.audimapsdatabase;

import android.support.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

public abstract class RecordColumns {
    @NonNull
    public abstract Column getCsid();

    @NonNull
    public abstract Column getDateForSorting();

    @NonNull
    public abstract Column getDeleted();

    @NonNull
    public abstract Column getModified();

    @NonNull
    public abstract Column getRowId();

    @NonNull
    public abstract Column getWebId();

    @NonNull
    public Set<Column> getColumns() {
        Set<Column> columns = new HashSet<>();
        columns.add(getRowId());
        columns.add(getWebId());
        columns.add(getModified());
        columns.add(getDeleted());
        columns.add(getCsid());
        columns.add(getDateForSorting());
        return columns;
    }
}
