/*
 * Shows the app settings list and, when a row is clicked, opens the matching detail screen for
 * that row's view model. newInstance attaches the given view model to the new fragment.
 * settingClicked then picks the next fragment by the clicked model's runtime type, hands on this
 * fragment's show-fragment listener and shows it.
 */
package de.evrirel.onetouch.profile.settings.app;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;
import de.evrirel.onetouch.profile.generic.list.unsectioned.UnsectionedSettingsListFragment;
import de.evrirel.onetouch.profile.settings.app.analytics.AnalyticsDetailsFragment;
import de.evrirel.onetouch.profile.settings.app.analytics.AnalyticsViewModel;
import de.evrirel.onetouch.profile.settings.app.pushnotifications.PushNotificationsDetailsFragment;
import de.evrirel.onetouch.profile.settings.app.pushnotifications.PushNotificationsDetailsViewModel;
import de.ixmevex.quartettappkit.viewmodel.ViewModel;

public class AppSettingsDetailsFragment extends UnsectionedSettingsListFragment {

    @NonNull
    public static AppSettingsDetailsFragment newInstance(@NonNull final AppSettingsDetailsViewModel appSettingsViewModel) {
        final AppSettingsDetailsFragment appSettingsDetailsFragment = new AppSettingsDetailsFragment();
        appSettingsDetailsFragment.setViewModel(appSettingsViewModel);

        return appSettingsDetailsFragment;
    }

    @Override
    @Nullable
    protected String getToolBarTitle() {
        return getString(R.string.settings_appsettings_title);
    }

    @Override
    protected void settingClicked(@NonNull final ViewModel viewModel) {
        // Stays null for any view model that is neither an analytics nor a push-notifications
        // model, and the click is then ignored.
        OneTouchViewModelFragment<?> fragment = null;

        if (viewModel instanceof AnalyticsViewModel) {
            fragment = AnalyticsDetailsFragment.newInstance((AnalyticsViewModel) viewModel);
        }
        else if (viewModel instanceof PushNotificationsDetailsViewModel) {
            fragment = PushNotificationsDetailsFragment.newInstance((PushNotificationsDetailsViewModel) viewModel);
        }

        if (fragment != null) {
            // The listener is set before showFragment, so the child already has it when it is
            // shown.
            fragment.setShowFragmentListener(getShowFragmentListener());
            showFragment(fragment);
        }
    }
}
