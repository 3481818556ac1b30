/*
 * Static helpers that turn string resource ids into text and pass them to the current manager's
 * trackActionIfTrackingEnabled, so whether anything is recorded is left to that manager.
 */
package de.ixmevex.rhmi.tracking;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import de.ixmevex.tracking.TrackingManager;

public class RHMITrackingUtil {

    public static void trackActionIfTrackingEnabled(@NonNull final Context context, @StringRes final int actionNameResId, @StringRes final int actionEventResId, @StringRes final int viewNameResId) {
        // Passes 0 as the result id, which the full overload turns into an empty result string.
        trackActionIfTrackingEnabled(context, actionNameResId, actionEventResId, 0, viewNameResId);
    }

    public static void trackActionIfTrackingEnabled(@NonNull final Context context, @StringRes final int actionNameResId, @StringRes final int actionEventResId, @StringRes final int actionResultResId, @StringRes final int viewNameResId) {
        final TrackingManager trackingManager = RHMITrackingManager.getInstance().getTrackingManager();
        // View and action names are always resolved, so their ids must be valid resources.
        final String viewName = context.getString(viewNameResId);
        final String actionName = context.getString(actionNameResId);
        // An id of 0 stands for "none" and becomes an empty string rather than a resource lookup.
        final String actionEvent = actionEventResId != 0 ? context.getString(actionEventResId) : "";
        final String actionResult = actionResultResId != 0 ? context.getString(actionResultResId) : "";
        trackingManager.trackActionIfTrackingEnabled(actionName, actionEvent, actionResult, viewName);
    }

}
