/*
 * Defines the station-list table layout and maps one of its rows to and from a Station object.
 * createStationListTableString supplies the schema that DatabaseHandler uses for the station
 * table, FAVORITE and HISTORY, and the TABLE_COLUMNS arrays are ready-made projections of growing
 * width. The Cursor constructor reads all sixteen columns of a row and getContent writes the same
 * sixteen back, so a Station read from one such table can be inserted into another.
 */
package de.ixmevex.webradioprovider.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;

import de.ixmevex.logger.L;
import de.ixmevex.utility.util.StringUtil;

public class Station {
    /**
     * Name of the main station table; FAVORITE and HISTORY share its column layout under other
     * names.
     */
    public static final String TABLE_NAME = "WebRadioStation";
    public static final String COL_RADIOID = "radioid";
    public static final String COL_STREAM_URL = "streamurl";
    public static final String COL_NAME = "name";
    public static final String COL_LOGO100 = "logo100";
    public static final String COL_LOGO175 = "logo175";
    public static final String COL_LOGO300 = "logo300";
    public static final String COL_RANK = "rank";
    public static final String COL_COUNTRY = "country";
    public static final String COL_CITY = "city";
    public static final String COL_LATITUDE = "latitude";
    public static final String COL_LONGITUDE = "longitude";
    public static final String COL_GENRE = "genre";
    public static final String COL_BITRATE = "bitrate";
    public static final String COL_SAMPLERATE = "samplerate";
    public static final String COL_FAVORITE = "favorite";
    public static final String COL_CURRENT_TITLE = "currentTitle";
    public static final String COL_LAST_LISTENED = "lastListened";

    /**
     * Projections: the base fourteen columns, then with favorite, with favorite and lastListened,
     * and with favorite and currentTitle; currentTitle isn't a column of the table built below, so
     * that last projection needs a query source that supplies it.
     */
    public static final String[] TABLE_COLUMNS = new String[]{COL_RADIOID,
            COL_STREAM_URL,
            COL_NAME,
            COL_LOGO100,
            COL_LOGO175,
            COL_LOGO300,
            COL_RANK,
            COL_COUNTRY,
            COL_CITY,
            COL_LATITUDE,
            COL_LONGITUDE,
            COL_GENRE,
            COL_BITRATE,
            COL_SAMPLERATE};
    public static final String[] TABLE_COLUMNS_WITH_FAVORITE = new String[]{COL_RADIOID,
            COL_STREAM_URL,
            COL_NAME,
            COL_LOGO100,
            COL_LOGO175,
            COL_LOGO300,
            COL_RANK,
            COL_COUNTRY,
            COL_CITY,
            COL_LATITUDE,
            COL_LONGITUDE,
            COL_GENRE,
            COL_BITRATE,
            COL_SAMPLERATE,
            COL_FAVORITE};
    public static final String[] TABLE_COLUMNS_WITH_LAST_LISTENED = new String[]{COL_RADIOID,
            COL_STREAM_URL,
            COL_NAME,
            COL_LOGO100,
            COL_LOGO175,
            COL_LOGO300,
            COL_RANK,
            COL_COUNTRY,
            COL_CITY,
            COL_LATITUDE,
            COL_LONGITUDE,
            COL_GENRE,
            COL_BITRATE,
            COL_SAMPLERATE,
            COL_FAVORITE,
            COL_LAST_LISTENED};
    public static final String[] TABLE_COLUMNS_WITH_FAVORITE_AND_CURRENT_TITLE = new String[]{COL_RADIOID,
            COL_STREAM_URL,
            COL_NAME,
            COL_LOGO100,
            COL_LOGO175,
            COL_LOGO300,
            COL_RANK,
            COL_COUNTRY,
            COL_CITY,
            COL_LATITUDE,
            COL_LONGITUDE,
            COL_GENRE,
            COL_BITRATE,
            COL_SAMPLERATE,
            COL_FAVORITE,
            COL_CURRENT_TITLE};

    @NonNull
    public static String addPrefix(@NonNull String pColumn) {
        return StringUtil.concatStringsWithSeparator(".", TABLE_NAME, pColumn);
    }

    @NonNull
    public static String createStationListTableString(@NonNull String pTableName) {
        // radioid declared INTEGER PRIMARY KEY becomes SQLite's rowid alias, so each table holds
        // one row per station; SQLite gives any declared type containing INT integer affinity, so
        // the INTEGERTEXT columns rank, latitude and longitude store integer-looking values as
        // integers.
        return "CREATE TABLE " + pTableName + " (" +

                COL_RADIOID + "   INTEGER PRIMARY KEY, \n" +
                COL_STREAM_URL + "      " + "TEXT, \n" +
                COL_NAME + "      " + "TEXT, \n" +
                COL_LOGO100 + "   " + "TEXT, \n" +
                COL_LOGO175 + "   " + "TEXT, \n" +
                COL_LOGO300 + "   " + "TEXT, \n" +
                COL_RANK + "      " + "INTEGERTEXT, \n" +
                COL_COUNTRY + "   " + "TEXT, \n" +
                COL_CITY + "      " + "TEXT, \n" +
                COL_LATITUDE + "  " + "INTEGERTEXT, \n" +
                COL_LONGITUDE + " " + "INTEGERTEXT, \n" +
                COL_GENRE + "     " + "TEXT, \n" +
                COL_BITRATE + "   " + "INTEGER, \n" +
                COL_SAMPLERATE + "   " + "INTEGER, \n" +
                COL_FAVORITE + "   " + "INTEGER, \n" +
                COL_LAST_LISTENED + "   " + "INTEGER \n" +

                ")";
    }

    private final int mRadioId;
    private final String mStreamUrl;
    private final String mName;
    private final String mLogo100;
    private final String mLogo175;
    private final String mLogo300;
    private final int mRank;
    private final String mCountry;
    private final String mCity;
    private final int mLatitude;
    private final int mLongitude;
    private final String mGenre;
    private final int mBitRate;
    private final int mSampleRate;
    /**
     * lastListened holds -1 for rows that got the column in the version 7 upgrade, and a former
     * sortindex or an epoch-millisecond time for rows from the HISTORY rebuild.
     */
    private final long mFavIndex;
    private final long mLastListenedIndex;

    /**
     * The cursor must project all sixteen columns, e.g. every column or
     * TABLE_COLUMNS_WITH_LAST_LISTENED; getColumnIndex returns -1 for a missing name and the read
     * that follows then fails, as it would with TABLE_COLUMNS_WITH_FAVORITE.
     */
    public Station(@NonNull Cursor pCursor) {
        mRadioId = pCursor.getInt(pCursor.getColumnIndex(COL_RADIOID));
        mStreamUrl = pCursor.getString(pCursor.getColumnIndex(COL_STREAM_URL));
        mName = pCursor.getString(pCursor.getColumnIndex(COL_NAME));
        mLogo100 = pCursor.getString(pCursor.getColumnIndex(COL_LOGO100));
        mLogo175 = pCursor.getString(pCursor.getColumnIndex(COL_LOGO175));
        mLogo300 = pCursor.getString(pCursor.getColumnIndex(COL_LOGO300));
        mRank = pCursor.getInt(pCursor.getColumnIndex(COL_RANK));
        mCountry = pCursor.getString(pCursor.getColumnIndex(COL_COUNTRY));
        mCity = pCursor.getString(pCursor.getColumnIndex(COL_CITY));
        mLatitude = pCursor.getInt(pCursor.getColumnIndex(COL_LATITUDE));
        mLongitude = pCursor.getInt(pCursor.getColumnIndex(COL_LONGITUDE));
        mGenre = pCursor.getString(pCursor.getColumnIndex(COL_GENRE));
        mBitRate = pCursor.getInt(pCursor.getColumnIndex(COL_BITRATE));
        mSampleRate = pCursor.getInt(pCursor.getColumnIndex(COL_SAMPLERATE));
        mFavIndex = pCursor.getLong(pCursor.getColumnIndex(COL_FAVORITE));
        mLastListenedIndex = pCursor.getLong(pCursor.getColumnIndex(COL_LAST_LISTENED));
    }

    @NonNull
    public ContentValues getContent() {
        ContentValues ret = new ContentValues();
        ret.put(COL_RADIOID, mRadioId);
        ret.put(COL_STREAM_URL, mStreamUrl);
        ret.put(COL_NAME, mName);
        ret.put(COL_LOGO100, mLogo100);
        ret.put(COL_LOGO175, mLogo175);
        ret.put(COL_LOGO300, mLogo300);
        ret.put(COL_RANK, mRank);
        ret.put(COL_COUNTRY, mCountry);
        ret.put(COL_CITY, mCity);
        ret.put(COL_LATITUDE, mLatitude);
        ret.put(COL_LONGITUDE, mLongitude);
        ret.put(COL_GENRE, mGenre);
        ret.put(COL_BITRATE, mBitRate);
        ret.put(COL_SAMPLERATE, mSampleRate);
        ret.put(COL_FAVORITE, mFavIndex);
        ret.put(COL_LAST_LISTENED, mLastListenedIndex);
        return ret;
    }

    /**
     * Replaces only the first hyphen with an en dash (U+2013), and only when that hyphen isn't the
     * first character: "Radio-One-FM" becomes "Radio–One-FM", while "-Jazz-FM" stays unchanged
     * because indexOf returns 0.
     */
    public String getEscapedName() {
        StringBuilder result = new StringBuilder(mName);
        if (result.indexOf("-") > 0) {
            L.d("start = %s, end = %s", result.indexOf("-"), result.indexOf("-") + 1);
            String figure = Character.toString('\u2013');
            result.replace(result.indexOf("-"), result.indexOf("-") + 1, figure);
        }
        return result.toString();
    }
}
