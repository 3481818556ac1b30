/*
 * Formats a stored Timestamp as a date and time string by passing its Date to OneTouchDateUtils,
 * together with the day, time and format options fixed at construction. Because get() calls
 * formatValue on every read, the string is rebuilt each time it is read.
 */
package de.evrirel.onetouch.observables;

import android.content.Context;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.OneTouchApplication;
import de.evrirel.onetouch.util.OneTouchDateUtils;
import de.ixmevex.utility.util.Timestamp;

public class ObservableTime extends ObservableFormattedValue<Timestamp> {

    private final boolean showDay;
    private final boolean showTime;
    private final OneTouchDateUtils.TimeFormat timeFormat;

    /**
     * The options are final, so a different layout needs a new instance; the value starts null and
     * is supplied later through set().
     */
    public ObservableTime(boolean showDay, boolean showTime, OneTouchDateUtils.TimeFormat timeFormat) {
        this.showDay = showDay;
        this.showTime = showTime;
        this.timeFormat = timeFormat;
    }

    @Override
    @Nullable
    protected String formatValue(@Nullable Timestamp value) {
        String formattedDate = null;
        if (value != null) {
            Context applicationContext = OneTouchApplication.getAppContext();
            formattedDate = OneTouchDateUtils.getFormattedDateTime(applicationContext, value.getDate(), showDay, showTime, timeFormat);
        }
        return formattedDate;
    }
}
