/*
 * Pairs a display string with the Date it stands for; toString returns the string, so a wheel
 * shows the text while handlers read the date.
 */
package de.ixmevex.quartettuikit.datetimepicker;

import android.support.annotation.NonNull;

import java.util.Calendar;
import java.util.Date;

class DateRepresentation {

    @NonNull
    private String formattedDate;

    @NonNull
    private Date date;

    DateRepresentation(@NonNull String formattedDate, @NonNull Date date) {
        this.formattedDate = formattedDate;
        this.date = date;
    }

    @NonNull
    String getFormattedDate() {
        return formattedDate;
    }

    @Override
    public String toString() {
        return formattedDate;
    }

    @NonNull
    Date getDate() {
        return date;
    }

    /**
     * Each call returns a new default-zone Calendar set to the stored date.
     */
    @NonNull
    Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
