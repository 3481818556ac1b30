/*
 * Gives the webradio feature one static call per user action, each passing an action and event
 * string resource pair plus the shared webradio view ID to
 * RHMITrackingUtil.trackActionIfTrackingEnabled. The methods hold no state, so they can be called
 * in any order; whether anything gets recorded is decided inside that utility.
 */
package de.ixmevex.rhmi.webradio.tracking;

import android.content.Context;
import android.support.annotation.NonNull;

import de.ixmevex.rhmi.tracking.RHMITrackingUtil;
import de.ixmevex.rhmi.webradio.R;

public class WebradioTrackingHandler {

    /**
     * Private so the class is used only through its static methods.
     */
    private WebradioTrackingHandler() {
    }

    //region tracking

    public static void trackMediaSession(@NonNull Context context) {
        // Arguments go in the order action, event, view; all five methods pass the same view ID
        // and differ only in the action/event pair.
        RHMITrackingUtil.trackActionIfTrackingEnabled(context, R.string.tracking_action_rhmi_webradio_session, R.string.tracking_action_rhmi_webradio_session_event, R.string.tracking_view_rhmi_webradio);
    }

    public static void trackToggleFavourite(@NonNull Context context) {
        RHMITrackingUtil.trackActionIfTrackingEnabled(context, R.string.tracking_action_rhmi_webradio_favorite, R.string.tracking_action_rhmi_webradio_favorite_event, R.string.tracking_view_rhmi_webradio);
    }

    public static void trackSearchStation(@NonNull Context context) {
        RHMITrackingUtil.trackActionIfTrackingEnabled(context, R.string.tracking_action_rhmi_webradio_search, R.string.tracking_action_rhmi_webradio_search_event, R.string.tracking_view_rhmi_webradio);
    }

    public static void trackPlayStation(@NonNull Context context) {
        RHMITrackingUtil.trackActionIfTrackingEnabled(context, R.string.tracking_action_rhmi_webradio_play, R.string.tracking_action_rhmi_webradio_play_event, R.string.tracking_view_rhmi_webradio);
    }

    public static void trackPlayLastMode(@NonNull Context context) {
        RHMITrackingUtil.trackActionIfTrackingEnabled(context, R.string.tracking_action_rhmi_webradio_last_mode, R.string.tracking_action_rhmi_webradio_last_mode_event, R.string.tracking_view_rhmi_webradio);
    }

    //endregion

}
