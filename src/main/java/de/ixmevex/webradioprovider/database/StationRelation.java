/*
 * Rows link a name to a station id with a sort index; the composite primary key (name, stationid)
 * lets a station appear under many names but only once per name. The constructor reads the three
 * columns from a cursor row, and getContent writes them back through the public fields.
 */
package de.ixmevex.webradioprovider.database;

import android.content.ContentValues;
import android.database.Cursor;

public class StationRelation {
    public static final String COL_NAME = "name";
    public static final String COL_STATIONID = "stationid";
    public static final String COL_SORT_INDEX = "sortindex";
    public static final String[] TABLE_COLUMNS = new String[]{COL_NAME,
            COL_STATIONID,
            COL_SORT_INDEX};

    public static String addPrefix(String pPrefix, String pColumn)
    {
        return pPrefix + "." + pColumn;
    }

    public static String getCreateTableString(String pTablename)
    {
        return "CREATE TABLE " + pTablename + " (" +

                COL_NAME + "      " + "TEXT, \n" +
                COL_STATIONID + " INTEGER, \n" +
                COL_SORT_INDEX + " INTEGER, \n" +

                "PRIMARY KEY ( " + COL_NAME + ", "
                + COL_STATIONID + "))";
    }

    public StationRelation(Cursor pCursor)
    {
        name = pCursor.getString(pCursor.getColumnIndex(COL_NAME));
        stationid = pCursor.getLong(pCursor.getColumnIndex(COL_STATIONID));
        index = pCursor.getLong(pCursor.getColumnIndex(COL_SORT_INDEX));
    }

    /**
     * Field initializers run before the only constructor's body, so these defaults are always
     * replaced by the cursor's values.
     */
    public String name = "";
    public long stationid = -1;
    public long index = -1;

    public ContentValues getContent()
    {
        ContentValues ret = new ContentValues();
        ret.put(COL_NAME, name);
        ret.put(COL_STATIONID, stationid);
        ret.put(COL_SORT_INDEX, index);
        return ret;
    }
}
