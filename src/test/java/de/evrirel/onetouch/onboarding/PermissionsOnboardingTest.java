/*
 * Walks the permission onboarding that follows a login, answering each of its three steps
 * differently: contacts granted through the system request, calendar skipped, location denied. The
 * analytics choice is then declined. Each step is awaited by its title, and the permission
 * requested is read from Robolectric's activity shadow before the answer is fed back. After a
 * restart, the setup prompt must be absent. The introduction, reached from the profile tab's help
 * entry, is paged through and dismissed. The app is closed in finally, so a failed wait still
 * shuts it down.
 */
package de.evrirel.onetouch.onboarding;

import static de.evrirel.onetouch.AppStart.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.view.ViewGroup;

import de.evrirel.onetouch.AppStart;
import de.evrirel.onetouch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The permission onboarding after the first login: each step's answer (granted in the system's
 * dialog, skipped, denied) leads to the next, then the analytics choice; it is not shown again at
 * the next start. Afterwards the introduction opens again from Help in the profile tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PermissionsOnboardingTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyAnswerLeadsOnAndTheOnboardingIsNotShownAgain() throws Exception {
        AppStart app = AppStart.loggedIn();
        try {
            app.tapText(context.getString(R.string.onboarding_permissions_introduction_login_trigger_setup_button_title));

            shows(app, R.string.onboarding_permissions_contacts_title_label);
            // The step label is filled with the current step and the total, here step 1 of 3.
            AppStart.waitUntil(() -> app.findText(context.getString(R.string.onboarding_permissions_step_label, "1", "3")) != null);
            app.tapText(context.getString(R.string.onboarding_permissions_contacts_request_authorization_button_title));
            // The first requested permission shows which system request the step's button started.
            assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(app.activity).getLastRequestedPermission().requestedPermissions[0]);
            app.answerPermissionRequest(true);

            shows(app, R.string.onboarding_permissions_calendar_title_label);
            app.tapText(context.getString(R.string.onboarding_permissions_skip_button_title));

            shows(app, R.string.onboarding_permissions_location_title_label);
            app.tapText(context.getString(R.string.onboarding_permissions_location_request_authorization_button_title));
            assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(app.activity).getLastRequestedPermission().requestedPermissions[0]);
            app.answerPermissionRequest(false);

            shows(app, R.string.onboarding_permissions_analytics_explanation_title);
            app.tapText(context.getString(R.string.onboarding_permissions_finished_analytics_decline_button_title));
            // The onboarding container disappearing marks the end of the flow.
            AppStart.waitUntil(() -> app.find(id("frameLayout_onboarding_container")) == null);

            app.restart();
            AppStart.waitUntil(() -> app.find(id("custom_tabbar_tab_container")) != null);
            // Without the setup prompt after the restart, the finished onboarding is known to have
            // been remembered across starts.
            assertNull(app.findText(context.getString(R.string.onboarding_permissions_introduction_login_trigger_setup_button_title)));

            // Help in the profile tab shows the introduction again; its last page is dismissed.
            app.tap(((ViewGroup) app.find(id("custom_tabbar_tab_container"))).getChildAt(2));
            app.tapText(context.getString(R.string.settings_profile_help_introduction_title));
            String next = context.getString(R.string.onboarding_introduction_next_button_title);
            // Four taps on the next button, from page 1 through page 4, reach the page that offers
            // dismiss.
            for (int page = 1; page < 5; page++) {
                app.tapText(next);
            }
            app.tapText(context.getString(R.string.general_dismiss_button_title));
            // The next button vanishing shows the introduction has closed.
            AppStart.waitUntil(() -> app.findText(next) == null);
        } finally {
            app.close();
        }
    }

    /** Waits until the screen shows the text. */
    private void shows(AppStart app, int text) throws Exception {
        // The resource is resolved inside the condition, so the text is checked on every
        // evaluation until it appears.
        AppStart.waitUntil(() -> app.findText(context.getString(text)) != null);
    }
}
