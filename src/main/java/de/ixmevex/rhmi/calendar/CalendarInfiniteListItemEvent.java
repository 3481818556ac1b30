/*
 * Wraps one CalendarEvent as a list entry, together with the day it is listed under. Rendering
 * creates a fresh "item" node and fills it through CalendarNodeBuilder.appendEventNode. The begin
 * and end times are read from the wrapped event.
 */
package de.ixmevex.rhmi.calendar;

import android.support.annotation.NonNull;

import de.ixmevex.rhmi.bundle.RhmiBundle;
import de.ixmevex.rhmi.calendar.model.CalendarEvent;
import de.ixmevex.rhmi.calendar.util.CalendarHelper;
import de.ixmevex.rhmi.client.response.node.DictionaryNode;

import java.util.Date;
import java.util.Locale;

/**
 * Represents one calendar event in an infinite list of dates and calendar events.
 */
class CalendarInfiniteListItemEvent implements CalendarInfiniteListItem {
    @NonNull
    private final CalendarEvent event;
    @NonNull
    private final Date dayInListDate;

    /**
     * Lets the caller choose the day the event is listed under instead of deriving it.
     */
    public CalendarInfiniteListItemEvent(@NonNull CalendarEvent event, @NonNull Date dayInListDate) {
        this.event = event;
        this.dayInListDate = dayInListDate;
    }

    /**
     * The listed day is the start of the event's own begin day.
     */
    CalendarInfiniteListItemEvent(@NonNull CalendarEvent event) {
        this.event = event;
        this.dayInListDate = CalendarHelper.getDayStart(this.event);

    }

    @Override
    public DictionaryNode getNode(@NonNull CalendarNodeBuilder nodeBuilder, @NonNull RhmiBundle bundle, @NonNull Locale language, boolean shouldUse24hFormat, @NonNull Date timeFormatDate, int maxAmountOfLinesInTitle, int maxAmountOfLinesInNote) {
        DictionaryNode item = new DictionaryNode(CalendarInfiniteListItem.TAG_ITEM);

        nodeBuilder.appendEventNode(item, null, null, dayInListDate, this.event, null, 0, bundle, language, shouldUse24hFormat, false, maxAmountOfLinesInTitle, maxAmountOfLinesInNote, true);
        return item;
    }

    @Override
    public String getReferenceId() {
        // Appends the begin millis to the id, so an id "abc" beginning at 1000 gives "abc_1000".
        // Split middle-day parts that share an id still get distinct references.
        return String.format(Locale.US, "%s_%d", event.getId(), event.getBeginTime().getMillis());
    }

    @Override
    public Date getEndTime() {
        return event.getEndTime().getDate();
    }

    @Override
    public Date getBeginTime() {
        return event.getBeginTime().getDate();
    }

    /**
     * CalendarInfiniteList uses this to find the start item's event in the fetched events when
     * filtering in forward mode.
     */
    @NonNull
    CalendarEvent getEvent() {
        return event;
    }
}
