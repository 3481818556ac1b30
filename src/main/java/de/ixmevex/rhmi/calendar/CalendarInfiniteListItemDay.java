package de.ixmevex.rhmi.calendar;

import android.support.annotation.NonNull;

import de.ixmevex.rhmi.bundle.RhmiBundle;
import de.ixmevex.rhmi.calendar.util.CalendarHelper;
import de.ixmevex.rhmi.client.response.node.DictionaryNode;
import de.ixmevex.utility.util.Timestamp;

import java.util.Date;
import java.util.Locale;

/**
 * Represents one day in an infinite list of dates and calendar events.
 */
class CalendarInfiniteListItemDay implements CalendarInfiniteListItem {

    @NonNull
    private final Timestamp mTimestamp;

    CalendarInfiniteListItemDay(@NonNull Timestamp timestamp) {
        mTimestamp = timestamp;
    }

    @Override
    public DictionaryNode getNode(@NonNull CalendarNodeBuilder nodeBuilder, @NonNull RhmiBundle bundle, @NonNull Locale language, boolean shouldUse24hFormat, Date timeFormatDate, int maxAmountOfLinesInTitle, int maxAmountOfLinesInNote) {
        return nodeBuilder.getDayForListNode(mTimestamp.getDate(), language);
    }

    @Override
    public String getReferenceId() {
        // The prefix "day_" keeps these IDs separate from event IDs, which have the form
        // "eventId_millis".
        return String.format(Locale.US, "day_%s", mTimestamp.getMillis());
    }

    /**
     * The End timestamp of this day
     *
     * @return the End timestamp of this day
     */
    @Override
    public Date getEndTime() {
        // The value is calculated on every call from the stored timestamp, so the range always
        // covers the whole day that contains the timestamp.
        return CalendarHelper.getDayEnd(mTimestamp);
    }

    /**
     * The Begin timestamp of this day
     *
     * @return the Begin timestamp of this day
     */
    @Override
    public Date getBeginTime() {
        return CalendarHelper.getDayStart(mTimestamp);
    }
}
