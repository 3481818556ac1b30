/*
 * Builds the analytics detail screen by inflating a data-bound layout and binding it to the
 * analytics view model set through newInstance. The toolbar title comes from a string resource.
 * The screen reports that it is not a back stack root, since it is opened from the app settings
 * list.
 */
package de.evrirel.onetouch.profile.settings.app.analytics;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentSettingsAppAnalyticsDetailsBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;

public class AnalyticsDetailsFragment extends ToolBarViewModelFragment<AnalyticsViewModel> {

    @NonNull
    public static AnalyticsDetailsFragment newInstance(@NonNull final AnalyticsViewModel analyticsDetailsViewModel) {
        final AnalyticsDetailsFragment analyticsDetailsFragment = new AnalyticsDetailsFragment();
        analyticsDetailsFragment.setViewModel(analyticsDetailsViewModel);

        return analyticsDetailsFragment;
    }

    @Override
    @NonNull
    protected View onCreateContentView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {
        // Passing false for attachToRoot keeps inflate from adding the view to container, which
        // only supplies layout parameters. The binding's root view is returned instead.
        final FragmentSettingsAppAnalyticsDetailsBinding fragmentSettingsAppAnalyticsDetailsBinding = DataBindingUtil
                .inflate(inflater, R.layout.fragment_settings_app_analytics_details, container, false);

        // The model bound here is the one passed to newInstance.
        fragmentSettingsAppAnalyticsDetailsBinding.setAnalyticsDetailsViewModel(getViewModel());

        return fragmentSettingsAppAnalyticsDetailsBinding.getRoot();
    }

    @Override
    @Nullable
    protected String getToolBarTitle() {
        return getString(R.string.settings_appsettings_analytics_subscreen_title);
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return false;
    }
}
