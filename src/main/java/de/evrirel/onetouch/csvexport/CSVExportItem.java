package de.evrirel.onetouch.csvexport;

import android.content.Context;
import android.support.annotation.NonNull;

import de.ixmevex.utility.util.Timestamp;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public abstract class CSVExportItem
{
    public static final String DATE_FORMAT_ISO8601_WITHOUT_MILLISECONDS = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    protected String formatTimestampToIso8601(@NonNull Timestamp timestamp)
    {
        // A new formatter per call because SimpleDateFormat is not thread-safe. The time zone is
        // set to UTC, so the literal 'Z' matches the printed time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_ISO8601_WITHOUT_MILLISECONDS, Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(timestamp.getDate());
    }

    /**
     * Each row should have as many cells as the header; nothing here pads or checks the count.
     */
    @NonNull
    protected abstract String[] getData(@NonNull Context context);
}
