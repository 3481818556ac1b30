/*
 * Immutable holder of one attendee, filled once by the constructor. Name and email may be null;
 * relationship, type and status are kept as the integer codes of the Attendees columns.
 */
package de.ixmevex.calendar;

import android.support.annotation.Nullable;

/**
 * An attendee of a calendar event, with the relationship, type and status codes of
 * {@link android.provider.CalendarContract.Attendees}.
 */
public class AndroidAttendee {

    @Nullable
    private final String name;
    @Nullable
    private final String email;
    /**
     * These codes are stored exactly as passed, with no range check against the contract's
     * constants.
     */
    private final int relationship;
    private final int type;
    private final int status;

    public AndroidAttendee(@Nullable String name, @Nullable String email, int relationship, int type, int status) {
        this.name = name;
        this.email = email;
        this.relationship = relationship;
        this.type = type;
        this.status = status;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    public int getRelationship() {
        return relationship;
    }

    public int getStatus() {
        return status;
    }
}
