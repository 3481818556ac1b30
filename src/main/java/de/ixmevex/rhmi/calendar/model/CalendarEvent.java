/*
 * Holds the data of one calendar entry, copied field by field from an AndroidEvent, plus two
 * presentation flags that start as true and are changed only through their setters.
 * fromAndroidEvent is the null-tolerant way in, while duplicate goes through the private copy
 * constructor to produce a second object carrying all eleven fields, flags included. equals and
 * hashCode cover those same eleven fields. As a result, two events with identical data but
 * different print flags are unequal and usually hash differently.
 */
package de.ixmevex.rhmi.calendar.model;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.calendar.AndroidEvent;
import de.ixmevex.utility.util.Timestamp;

public class CalendarEvent {

    /* event data */
    @NonNull
    private String id;
    @Nullable
    private String title;
    @Nullable
    private String description;
    @Nullable
    private String location;
    @NonNull
    private Timestamp beginTime;
    @NonNull
    private Timestamp endTime;
    private boolean allDay;
    @ColorInt
    private int color;
    @NonNull
    private String calendarName;

    /* presentation helper */
    private boolean shouldPrintBeginTime = true;
    /**
     * This flag and the one above stay true for an event built from an AndroidEvent until a setter
     * changes them; duplicate carries both over, and equals, hashCode and toString include them.
     */
    private boolean shouldPrintEndTime = true;

    /**
     * Copies every data field from androidEvent and leaves the two print flags at their initial
     * true. The NonNull fields rely on the matching getters returning non-null values, since
     * nothing here checks them.
     */
    public CalendarEvent(@NonNull AndroidEvent androidEvent) {
        this.id = androidEvent.getId();
        this.title = androidEvent.getTitle();
        this.description = androidEvent.getDescription();
        this.location = androidEvent.getLocation();
        this.beginTime = androidEvent.getBeginTime();
        this.endTime = androidEvent.getEndTime();
        this.allDay = androidEvent.isAllDay();
        this.color = androidEvent.getColor();
        this.calendarName = androidEvent.getCalendarName();
    }

    /**
     * Copies the references of all eleven fields, so both objects share the same String and
     * Timestamp instances. Being private, it is reached only through duplicate.
     */
    private CalendarEvent(@NonNull CalendarEvent copy) {
        this.id = copy.id;
        this.title = copy.title;
        this.description = copy.description;
        this.location = copy.location;
        this.beginTime = copy.beginTime;
        this.endTime = copy.endTime;
        this.allDay = copy.allDay;
        this.color = copy.color;
        this.calendarName = copy.calendarName;
        this.shouldPrintBeginTime = copy.shouldPrintBeginTime;
        this.shouldPrintEndTime = copy.shouldPrintEndTime;
    }

    /**
     * A null input gives null instead of the NullPointerException that the public constructor
     * would raise when it calls a getter on null.
     */
    @Nullable
    public static CalendarEvent fromAndroidEvent(@Nullable AndroidEvent androidEvent) {
        CalendarEvent result = null;
        if (androidEvent != null) {
            result = new CalendarEvent(androidEvent);
        }
        return result;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    public void setDescription(@Nullable String description) {
        this.description = description;
    }

    @Nullable
    public String getLocation() {
        return location;
    }

    public void setLocation(@Nullable String location) {
        this.location = location;
    }

    @NonNull
    public Timestamp getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(@NonNull Timestamp beginTime) {
        this.beginTime = beginTime;
    }

    @NonNull
    public Timestamp getEndTime() {
        return endTime;
    }

    public void setEndTime(@NonNull Timestamp endTime) {
        this.endTime = endTime;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }

    public int getColor() {
        return color;
    }

    public void setColor(@ColorInt int color) {
        this.color = color;
    }

    @NonNull
    public String getCalendarName() {
        return calendarName;
    }

    public void setCalendarName(@NonNull String calendarName) {
        this.calendarName = calendarName;
    }

    public boolean shouldPrintBeginTime() {
        return shouldPrintBeginTime;
    }

    public void setShouldPrintBeginTime(boolean shouldPrintBeginTime) {
        this.shouldPrintBeginTime = shouldPrintBeginTime;
    }

    public boolean shouldPrintEndTime() {
        return shouldPrintEndTime;
    }

    public void setShouldPrintEndTime(boolean shouldPrintEndTime) {
        this.shouldPrintEndTime = shouldPrintEndTime;
    }

    /**
     * Masking with 0xFFFFFF keeps only the low 24 bits, and %06X zero-pads them. For example,
     * 0xFF3366CC gives "#3366CC" and 0xFF0000FF gives "#0000FF".
     */
    @NonNull
    public String getColorAsHexString() {
        // Hint: color int also contains alpha - discard
        return String.format("#%06X", (0xFFFFFF & color));
    }

    /**
     * Returns a new object that is equal to this one by equals, and later setter calls on either
     * object do not affect the other.
     */
    @NonNull
    public CalendarEvent duplicate() {
        return new CalendarEvent(this);
    }

    /**
     * Primitive fields are compared first, and the four NonNull fields are then compared without
     * null checks. The getClass test means an instance of a subclass is never equal to a plain
     * CalendarEvent.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CalendarEvent that = (CalendarEvent) o;

        if (allDay != that.allDay) {
            return false;
        }
        if (color != that.color) {
            return false;
        }
        if (shouldPrintBeginTime != that.shouldPrintBeginTime) {
            return false;
        }
        if (shouldPrintEndTime != that.shouldPrintEndTime) {
            return false;
        }
        if (!id.equals(that.id)) {
            return false;
        }
        if (title != null ? !title.equals(that.title) : that.title != null) {
            return false;
        }
        if (description != null ? !description.equals(that.description) : that.description != null) {
            return false;
        }
        if (location != null ? !location.equals(that.location) : that.location != null) {
            return false;
        }
        if (!beginTime.equals(that.beginTime)) {
            return false;
        }
        if (!endTime.equals(that.endTime)) {
            return false;
        }
        return calendarName.equals(that.calendarName);

    }

    /**
     * Folds the same fields that equals compares into one int by repeated multiplication by 31,
     * wrapping on overflow. A null string adds 0 and a boolean adds 1 or 0, so equal events always
     * get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (location != null ? location.hashCode() : 0);
        result = 31 * result + beginTime.hashCode();
        result = 31 * result + endTime.hashCode();
        result = 31 * result + (allDay ? 1 : 0);
        result = 31 * result + color;
        result = 31 * result + calendarName.hashCode();
        result = 31 * result + (shouldPrintBeginTime ? 1 : 0);
        result = 31 * result + (shouldPrintEndTime ? 1 : 0);
        return result;
    }

    /**
     * The color is printed as a decimal int, unlike getColorAsHexString, and null strings appear
     * as 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "CalendarEvent{"
                + "id='" + id + '\''
                + ", title='" + title + '\''
                + ", description='" + description + '\''
                + ", location='" + location + '\''
                + ", beginTime=" + beginTime
                + ", endTime=" + endTime
                + ", allDay=" + allDay
                + ", color=" + color
                + ", calendarName='" + calendarName + '\''
                + ", shouldPrintBeginTime=" + shouldPrintBeginTime
                + ", shouldPrintEndTime=" + shouldPrintEndTime
                + '}';
    }

}
