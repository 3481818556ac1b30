/*
 * Immutable value of one event instance, holding its id, optional title, description and location,
 * begin and end, all-day flag, colour and the optional name of its calendar. Every field is set
 * once by the constructor and only read through getters. equals is not overridden, so two
 * instances with the same values are still different objects.
 */
package de.ixmevex.calendar;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.utility.util.Timestamp;

/**
 * One instance of a calendar event of the device, with the colour and name of its calendar.
 */
public class AndroidEvent {

    @NonNull
    private final String id;
    @Nullable
    private final String title;
    @Nullable
    private final String description;
    @NonNull
    private final Timestamp beginTime;
    @NonNull
    private final Timestamp endTime;
    @Nullable
    private final String location;
    private final boolean allDay;
    /**
     * A packed ARGB int, as the ColorInt annotation marks, unlike the "#RRGGBB" string that
     * AndroidCalendar keeps.
     */
    @ColorInt
    private final int color;
    @Nullable
    private final String calendarName;

    /**
     * Every value is stored as passed. The order of beginTime and endTime is not checked, and
     * allDay does not change either time.
     */
    public AndroidEvent(@NonNull String id, @Nullable String title, @Nullable String description, @NonNull Timestamp beginTime,
                        @NonNull Timestamp endTime, @Nullable String location, boolean allDay, @ColorInt int color,
                        @Nullable String calendarName) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.location = location;
        this.allDay = allDay;
        this.color = color;
        this.calendarName = calendarName;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    @NonNull
    public Timestamp getBeginTime() {
        return beginTime;
    }

    @NonNull
    public Timestamp getEndTime() {
        return endTime;
    }

    @Nullable
    public String getLocation() {
        return location;
    }

    public boolean isAllDay() {
        return allDay;
    }

    @ColorInt
    public int getColor() {
        return color;
    }

    @Nullable
    public String getCalendarName() {
        return calendarName;
    }
}
