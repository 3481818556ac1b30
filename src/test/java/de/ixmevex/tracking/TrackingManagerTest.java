/*
 * Checks that a TrackingManager passes views and actions on only while its enabled checker answers
 * true. The anonymous subclass puts what would go to the server into a list, so the test can
 * compare it.
 */
package de.ixmevex.tracking;

import static org.junit.Assert.assertEquals;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class TrackingManagerTest {

    @Test
    public void sendsNothingWhileTrackingIsDisabled() {
        // This is a one-element array so the anonymous checker, which can only read effectively
        // final locals, sees the later switch to true.
        final boolean[] enabled = {false};
        final List<String> sent = new ArrayList<>();
        TrackingManager manager = new TrackingManager(new TrackingManager.TrackingEnabledChecker() {
            @Override
            public boolean isTrackingEnabled() {
                return enabled[0];
            }
        }) {
            @Override
            protected void trackViewToServer(@NonNull String viewName) {
                sent.add(viewName);
            }

            @Override
            protected void trackActionToServer(@NonNull String action, @NonNull String event, @NonNull String result, @NonNull String viewName) {
                // The event and result are left out, so the expected text shows only "honk/map".
                sent.add(action + "/" + viewName);
            }

            @Override
            public void addViewData(@NonNull String key, @NonNull String value) {
            }

            @NonNull
            @Override
            public Map<String, Object> getViewData() {
                return new HashMap<>();
            }
        };

        manager.trackViewIfTrackingEnabled("dashboard");
        manager.trackActionIfTrackingEnabled("lock", "tap", "ok", "dashboard");
        enabled[0] = true;
        manager.trackViewIfTrackingEnabled("map");
        manager.trackActionIfTrackingEnabled("honk", "tap", "ok", "map");

        // The dashboard calls made while disabled leave no entry. This shows the checker is asked
        // again on every call, not once when the manager is built.
        assertEquals("[map, honk/map]", sent.toString());
    }
}
