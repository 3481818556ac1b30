/*
 * Immutable value for one device calendar. Equality and hash cover id, colour and name together,
 * so two calendars with the same id but a different colour or name are unequal; a set keeps both
 * of them.
 */
package de.ixmevex.calendar;

import android.support.annotation.NonNull;

/**
 * A calendar of the device: its id, colour as "#RRGGBB" and display name.
 */
public class AndroidCalendar {

    @NonNull
    private final String calendarId;
    @NonNull
    private final String colorAsHex;
    @NonNull
    private final String calendarName;

    public AndroidCalendar(@NonNull String calendarId, @NonNull String colorAsHex, @NonNull String calendarName) {
        this.calendarId = calendarId;
        this.colorAsHex = colorAsHex;
        this.calendarName = calendarName;
    }

    @NonNull
    public String getCalendarId() {
        return calendarId;
    }

    @NonNull
    public String getColorAsHex() {
        return colorAsHex;
    }

    @NonNull
    public String getCalendarName() {
        return calendarName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AndroidCalendar that = (AndroidCalendar) o;
        // All three fields are non-null by contract, so equals is called on them directly; a null
        // passed to the constructor would throw here.
        return calendarId.equals(that.calendarId) && colorAsHex.equals(that.colorAsHex) && calendarName.equals(that.calendarName);
    }

    @Override
    public int hashCode() {
        // The usual 31-multiplier combination over id, colour and name, the same fields equals
        // compares, so equal calendars give equal hashes.
        int result = calendarId.hashCode();
        result = 31 * result + colorAsHex.hashCode();
        result = 31 * result + calendarName.hashCode();
        return result;
    }
}
