/*
 * Shows the push-notification settings as a sectioned list whose sections and rows come from the
 * PushNotificationsDetailsViewModel passed to newInstance; only the toolbar title is defined here.
 */
package de.evrirel.onetouch.profile.settings.app.pushnotifications;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.profile.generic.list.sectioned.SectionedSettingsListFragment;

public class PushNotificationsDetailsFragment extends SectionedSettingsListFragment<PushNotificationsDetailsViewModel> {

    @NonNull
    public static PushNotificationsDetailsFragment newInstance(
            @NonNull final PushNotificationsDetailsViewModel pushNotificationsDetailsViewModel) {
        final PushNotificationsDetailsFragment pushNotificationsDetailsFragment = new PushNotificationsDetailsFragment();
        // newInstance is the only path shown that sets the view model, so create the fragment
        // through it.
        pushNotificationsDetailsFragment.setViewModel(pushNotificationsDetailsViewModel);

        return pushNotificationsDetailsFragment;
    }

    @Override
    @Nullable
    protected String getToolBarTitle() {
        return getString(R.string.settings_appsettings_pushnotifications_subscreen_title);
    }
}
