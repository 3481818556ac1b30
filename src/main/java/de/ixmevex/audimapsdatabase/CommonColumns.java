package de.ixmevex.audimapsdatabase;

import android.support.annotation.NonNull;

/**
 * Standard sync columns shared by tables. Each getter returns a new Column, and because equality
 * goes by name only, the results compare equal across calls.
 */
public abstract class CommonColumns extends RecordColumns
{
    static final String COLUMN_ROW_ID = "rowId";
    static final String COLUMN_WEB_ID = "webId";
    static final String COLUMN_MODIFIED = "modified";
    static final String COLUMN_DELETED = "deleted";
    static final String COLUMN_CSID = "csid";

    /**
     * Local, auto incremental primary key column
     *
     * @return local row id column
     */
    @Override
    @NonNull
    public final Column getRowId()
    {
        // The type strings carry leading and trailing spaces because asColumnDef joins the name
        // and type with no separator.
        return new Column(COLUMN_ROW_ID, " INTEGER ", false, false, null, true, true);
    }

    /**
     * Nullable, unique web id column
     *
     * @return web id column of the table
     */
    @Override
    @NonNull
    public final Column getWebId()
    {
        // Nullable and unique. In SQLite several NULLs do not break a UNIQUE constraint, so rows
        // with no web id can exist side by side.
        return new Column(COLUMN_WEB_ID, " TEXT ", true, true);
    }

    /**
     * Override if you don't want the column to have a default value of 0
     *
     * @return 'last modified' column of the table
     */
    @Override
    @NonNull
    public Column getModified()
    {
        // The default "0" is inserted without quotes, so it acts as a numeric literal.
        return new Column(COLUMN_MODIFIED, " INTEGER ", "0");
    }

    /**
     * 'deleted' column with a default value of 0
     *
     * @return 'deleted' column of the table
     */
    @Override
    @NonNull
    public final Column getDeleted()
    {
        return new Column(COLUMN_DELETED, " INTEGER ", "0");
    }

    /**
     * Non-null 'csid' column
     *
     * @return 'csid' column of the table
     */
    @Override
    @NonNull
    public final Column getCsid()
    {
        return new Column(COLUMN_CSID, " TEXT ", false);
    }
}
