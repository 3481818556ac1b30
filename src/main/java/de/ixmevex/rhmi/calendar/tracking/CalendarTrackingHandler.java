/*
 * Static entry points, one per calendar screen action, that forward the context and three string
 * resource IDs to RHMITrackingUtil.trackActionIfTrackingEnabled. All three pass the same
 * tracking_view_rhmi_calendar resource as the last argument and differ only in the first two. The
 * private constructor keeps the class from being instantiated.
 */
package de.ixmevex.rhmi.calendar.tracking;

import android.content.Context;
import android.support.annotation.NonNull;

import de.ixmevex.rhmi.calendar.R;
import de.ixmevex.rhmi.tracking.RHMITrackingUtil;

public class CalendarTrackingHandler {

    private CalendarTrackingHandler() {
    }

    public static void trackCalendarEvents(@NonNull Context context) {
        RHMITrackingUtil.trackActionIfTrackingEnabled(
                context,
                R.string.rhmi_calendar_events,
                R.string.rhmi_calendar_events_event,
                R.string.tracking_view_rhmi_calendar);
    }

    public static void trackCalendarList(@NonNull Context context) {
        RHMITrackingUtil.trackActionIfTrackingEnabled(
                context,
                R.string.rhmi_calendar_list,
                R.string.rhmi_calendar_list_event,
                R.string.tracking_view_rhmi_calendar);
    }

    /**
     * Unlike the other two methods, this one passes 0 rather than a resource ID as the second
     * argument.
     */
    public static void trackCalendarEntrySelection(@NonNull Context context) {
        RHMITrackingUtil.trackActionIfTrackingEnabled(
                context,
                R.string.rhmi_calendar_detail,
                0,
                R.string.tracking_view_rhmi_calendar);
    }

}
