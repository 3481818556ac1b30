/*
 * Static helpers that report four user actions: session start, search, station playback and
 * last-mode playback. Each passes an action string resource, its event string resource and one
 * shared view resource to RHMITrackingUtil.trackActionIfTrackingEnabled, so all four are reported
 * against the same view and differ only in their action and event ids.
 */
package de.ixmevex.rhmi.napster.tracking;

import android.content.Context;
import android.support.annotation.NonNull;

import de.ixmevex.rhmi.napster.R;
import de.ixmevex.rhmi.tracking.RHMITrackingUtil;

public class NapsterTrackingHandler
{
    /**
     * The private constructor blocks instantiation, so the class is used only through its static
     * methods.
     */
    private NapsterTrackingHandler()
    {
    }

    /**
     * Resource ids are passed in action, event, view order. Keep that order when adding an action:
     * all three are ints, so the compiler cannot catch a swap.
     */
    public static void trackMediaSession(@NonNull final Context pContext)
    {
        RHMITrackingUtil.trackActionIfTrackingEnabled(pContext,
                                                      R.string.tracking_action_rhmi_napster_session,
                                                      R.string.tracking_action_rhmi_napster_session_event,
                                                      R.string.tracking_view_rhmi_napster);
    }

    public static void trackSearch(@NonNull final Context pContext)
    {
        RHMITrackingUtil.trackActionIfTrackingEnabled(pContext,
                                                      R.string.tracking_action_rhmi_napster_search,
                                                      R.string.tracking_action_rhmi_napster_search_event,
                                                      R.string.tracking_view_rhmi_napster);
    }

    public static void trackPlayStation(@NonNull final Context pContext)
    {
        RHMITrackingUtil.trackActionIfTrackingEnabled(pContext,
                                                      R.string.tracking_action_rhmi_napster_play,
                                                      R.string.tracking_action_rhmi_napster_play_event,
                                                      R.string.tracking_view_rhmi_napster);
    }

    public static void trackPlayLastMode(@NonNull final Context pContext)
    {
        RHMITrackingUtil.trackActionIfTrackingEnabled(pContext,
                                                      R.string.tracking_action_rhmi_napster_last_mode,
                                                      R.string.tracking_action_rhmi_napster_last_mode_event,
                                                      R.string.tracking_view_rhmi_napster);
    }
}
