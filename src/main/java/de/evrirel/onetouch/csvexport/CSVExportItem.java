package de.evrirel.onetouch.csvexport;

import android.content.Context;
import android.support.annotation.NonNull;

import de.ixmevex.utility.util.Timestamp;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class CSVExportItem
{
    public static final String DATE_FORMAT_ISO8601_WITHOUT_MILLISECONDS = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    protected String formatTimestampToIso8601(@NonNull Timestamp timestamp)
    {
        // A new formatter per call because SimpleDateFormat is not thread-safe. No time zone is
        // set, so the literal 'Z' is printed beside the device's local time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_ISO8601_WITHOUT_MILLISECONDS, Locale.getDefault());
        String formattedTimestampToIso8601 = simpleDateFormat.format(timestamp.getDate());
        return formattedTimestampToIso8601;
    }

    /**
     * Each row should have as many cells as the header; nothing here pads or checks the count.
     */
    @NonNull
    protected abstract String[] getData(@NonNull Context context);
}
