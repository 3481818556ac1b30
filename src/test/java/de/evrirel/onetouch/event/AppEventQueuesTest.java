/*
 * Checks that the shared event queue handles an event only while a MainActivity exists. The
 * preference is written first, then the activity is built and set up. While it lives, a view
 * intent carrying a link is reported handled and a bare view intent is not. Once the activity is
 * paused, stopped and destroyed, the same link event is refused.
 */
package de.evrirel.onetouch.event;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import de.evrirel.onetouch.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Events go to the app's receivers only while its root screen exists. */
@RunWith(RobolectricTestRunner.class)
public class AppEventQueuesTest {

    @Test
    public void eventsAreHandledOnlyWhileTheRootScreenExists() {
        // commit() writes the preference synchronously, so it is in place before the activity
        // below starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("use_local_strings", true).commit();
        // The event is built once and performed twice, so the only difference between the two
        // checks is whether the activity exists.
        Event link = new PendingIntentEvent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://registration.example/#/de/DE/confirmaccount?userName=a&validationCode=1")));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(AppEventQueues.INSTANCE.performEvent(link));
        // This intent has no data URI, and it is refused even while the screen exists.
        assertFalse(AppEventQueues.INSTANCE.performEvent(new PendingIntentEvent(new Intent(Intent.ACTION_VIEW))));

        // The lifecycle is driven through pause, stop and destroy in that order, as when the
        // activity finishes.
        controller.pause().stop().destroy();
        assertFalse(AppEventQueues.INSTANCE.performEvent(link));
    }
}
