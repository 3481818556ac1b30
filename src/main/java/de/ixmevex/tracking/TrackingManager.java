/*
 * Gates analytics reporting behind a consent check: the public final track methods ask the
 * TrackingEnabledChecker on each call and only then pass control to the subclass's protected send
 * methods, while subclasses keep extra view data through addViewData and getViewData.
 */
package de.ixmevex.tracking;

import android.support.annotation.NonNull;

import java.util.Map;

public abstract class TrackingManager {
    @NonNull
    private final TrackingEnabledChecker trackingEnabledChecker;

    protected TrackingManager(@NonNull TrackingEnabledChecker trackingEnabledChecker) {
        this.trackingEnabledChecker = trackingEnabledChecker;
    }

    /**
     * The checker is asked on every call, so a change in its answer applies from the next tracked
     * view or action onward.
     */
    public final void trackViewIfTrackingEnabled(@NonNull String viewName) {
        if (this.trackingEnabledChecker.isTrackingEnabled()) {
            trackViewToServer(viewName);
        }
    }

    public final void trackActionIfTrackingEnabled(@NonNull String action, @NonNull String event, @NonNull String result, @NonNull String viewName) {
        if (this.trackingEnabledChecker.isTrackingEnabled()) {
            trackActionToServer(action, event, result, viewName);
        }
    }

    protected abstract void trackViewToServer(@NonNull String viewName);

    protected abstract void trackActionToServer(@NonNull String action, @NonNull String event, @NonNull String result, @NonNull String viewName);

    public abstract void addViewData(@NonNull String key, @NonNull String value);

    @NonNull
    public abstract Map<String, Object> getViewData();

    public interface TrackingEnabledChecker {
        boolean isTrackingEnabled();
    }
}
