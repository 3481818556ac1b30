/*
 * Common contract for entries in the flattened calendar list, day headers and events alike: each
 * renders itself to a DictionaryNode, gives a reference id, and reports the span of time it
 * covers.
 */
package de.ixmevex.rhmi.calendar;

import android.support.annotation.NonNull;

import de.ixmevex.rhmi.bundle.RhmiBundle;
import de.ixmevex.rhmi.client.response.node.DictionaryNode;

import java.util.Date;
import java.util.Locale;

interface CalendarInfiniteListItem {
    /**
     * Tag of the node that an event item creates for itself.
     */
    String TAG_ITEM = "item";

    DictionaryNode getNode(@NonNull CalendarNodeBuilder nodeBuilder, @NonNull RhmiBundle bundle, @NonNull Locale language, boolean shouldUse24hFormat, Date timeFormatDate, int maxAmountOfLinesInTitle, int maxAmountOfLinesInNote);

    String getReferenceId();

    Date getEndTime();

    Date getBeginTime();
}
