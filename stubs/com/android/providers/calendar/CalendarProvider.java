// Stand-in for the phone's calendar provider (a system app; Robolectric has none): calendars, events and
// attendees inserted through CalendarContract are kept in an in-memory SQLite database; the instances of
// a time window (instances/when/<begin>/<end>) are the events that overlap it, with their calendar's
// columns. Events do not repeat here. A run registers it for CalendarContract.AUTHORITY.
package com.android.providers.calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CalendarProvider extends ContentProvider {
    private static final String INSTANCES = "(SELECT Events._id AS event_id, title, description, dtstart AS begin, "
            + "dtend AS end, eventLocation, allDay, calendar_id, calendar_color, calendar_displayName, visible "
            + "FROM Events JOIN Calendars ON Events.calendar_id = Calendars._id)";

    private SQLiteOpenHelper database;

    @Override
    public boolean onCreate() {
        database = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE Calendars (_id INTEGER PRIMARY KEY, calendar_displayName TEXT, "
                        + "calendar_color INTEGER, visible INTEGER DEFAULT 1)");
                db.execSQL("CREATE TABLE Events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT, "
                        + "description TEXT, dtstart INTEGER, dtend INTEGER, eventLocation TEXT, allDay INTEGER DEFAULT 0)");
                db.execSQL("CREATE TABLE Attendees (_id INTEGER PRIMARY KEY, event_id INTEGER, attendeeName TEXT, "
                        + "attendeeEmail TEXT, attendeeRelationship INTEGER, attendeeType INTEGER, attendeeStatus INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        if (segments.get(0).equals("instances")) {
            // instances/when/<begin>/<end>: the events that overlap the window
            builder.setTables(INSTANCES);
            List<String> args = new ArrayList<>(Arrays.asList(segments.get(3), segments.get(2)));
            if (selectionArgs != null) {
                args.addAll(Arrays.asList(selectionArgs));
            }
            String window = "begin <= ? AND end >= ?";
            selection = selection == null ? window : window + " AND (" + selection + ")";
            selectionArgs = args.toArray(new String[0]);
        } else {
            builder.setTables(table(uri));
        }
        return builder.query(database.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Values are stored as given, without the platform provider's checks for required event
        // columns such as dtstart or eventTimezone. SQLiteDatabase.insert gives -1 for a column
        // that the tables above do not create, such as eventTimezone, so the returned URI then
        // ends in -1.
        return ContentUris.withAppendedId(uri, database.getWritableDatabase().insert(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return database.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return database.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every URI, while the platform provider returns the cursor MIME type of
        // its tables.
        return null;
    }

    /**
     * Only the first path segment is read, so an id appended to the URI (events/5) is ignored, and
     * a query, update or delete reaches every matching row of the table, not just that one row as
     * on the platform.
     */
    private static String table(Uri uri) {
        String name = uri.getPathSegments().get(0);
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }
}
