/*
 * Lazily created singleton that holds the TrackingManager used by RHMI code. It starts with a
 * built-in manager that does nothing and whose enabled checker returns false, until
 * setTrackingManager swaps in another one. Callers reach the current manager through
 * getInstance().getTrackingManager().
 */
package de.ixmevex.rhmi.tracking;

import android.support.annotation.NonNull;

import de.ixmevex.tracking.TrackingManager;

import java.util.HashMap;
import java.util.Map;

public class RHMITrackingManager {
    private static RHMITrackingManager INSTANCE;
    @NonNull
    private TrackingManager trackingManager = new DummyTrackingManager();

    @NonNull
    public static RHMITrackingManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RHMITrackingManager();
        }
        return INSTANCE;
    }

    private RHMITrackingManager() {
    }

    public void setTrackingManager(@NonNull final TrackingManager trackingManager) {
        this.trackingManager = trackingManager;
    }

    @NonNull
    public TrackingManager getTrackingManager() {
        return trackingManager;
    }

    /**
     * Its overrides send nothing, and getViewData returns a new empty map on every call.
     */
    private static class DummyTrackingManager extends TrackingManager {
        private DummyTrackingManager() {
            super(new RHMITrackingEnabledChecker());
        }

        @Override
        protected void trackViewToServer(@NonNull final String viewName) {
        }

        @Override
        protected void trackActionToServer(@NonNull final String actionName, @NonNull final String actionEvent, @NonNull final String result, @NonNull final String viewName) {
        }

        @Override
        public void addViewData(@NonNull final String key, @NonNull final String value) {
        }

        @Override
        @NonNull
        public Map<String, Object> getViewData() {
            return new HashMap<>(0);
        }
    }

    private static class RHMITrackingEnabledChecker implements TrackingManager.TrackingEnabledChecker {
        @Override
        public boolean isTrackingEnabled() {
            // Tracking is reported as disabled for the default manager.
            return false;
        }
    }
}
