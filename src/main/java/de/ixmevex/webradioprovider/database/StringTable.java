/*
 * One-column table of unique names: the create statement makes name the primary key, the Cursor
 * constructor reads it and getContent writes it back.
 */
package de.ixmevex.webradioprovider.database;

import android.content.ContentValues;
import android.database.Cursor;

public class StringTable {
    public static final String COL_NAME = "name";
    public static final String[] TABLE_COLUMNS = new String[]{COL_NAME};

    public StringTable(Cursor pCursor)
    {
        name = pCursor.getString(pCursor.getColumnIndex(COL_NAME));
    }

    public static String getCreateTableString(String pTablename)
    {
        return "CREATE TABLE " + pTablename + " (" +

                COL_NAME + "  " + "TEXT PRIMARY KEY\n" +
                ")";
    }

    /**
     * The initializer runs before the constructor body, so the cursor value always replaces this
     * default.
     */
    public String name = "";

    public ContentValues getContent()
    {
        ContentValues ret = new ContentValues();
        ret.put(COL_NAME, name);
        return ret;
    }
}
