/*
 * Shows the user-management settings list inside its own layout and opens a detail screen for a
 * tapped entry. onCreateContentView inflates a data-bound container and nests the sectioned list
 * built by the superclass inside its linear layout. settingClicked routes on the tapped view
 * model's type. Contract entries open the contract fragment, unless the login is in demo mode,
 * where a notice is shown instead. Link entries handle the click themselves, and other types do
 * nothing.
 */
package de.evrirel.onetouch.profile.settings.usermanagement;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentSettingsUsermanagementDetailsBinding;
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.profile.generic.link.LinkDetailsViewModel;
import de.evrirel.onetouch.profile.generic.list.sectioned.SectionedSettingsListFragment;
import de.evrirel.onetouch.util.NotificationUtil;
import de.ixmevex.quartettappkit.viewmodel.ViewModel;

public class UserManagementSettingsDetailsFragment extends SectionedSettingsListFragment<UserManagementSettingsDetailsViewModel> {

    @NonNull
    public static UserManagementSettingsDetailsFragment newInstance(@NonNull UserManagementSettingsDetailsViewModel userManagementSettingsDetailsViewModel) {
        final UserManagementSettingsDetailsFragment settingsUsermanagementDetailsFragment = new UserManagementSettingsDetailsFragment();
        // The view model is handed over directly on the instance rather than through a Bundle of
        // arguments.
        settingsUsermanagementDetailsFragment.setViewModel(userManagementSettingsDetailsViewModel);
        return settingsUsermanagementDetailsFragment;

    }

    @NonNull
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToParent is false, so the container does not receive the root here; it is returned
        // to the caller instead.
        final FragmentSettingsUsermanagementDetailsBinding fragmentSettingsUsermanagementDetailsBinding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_settings_usermanagement_details, container, false);

        final View superView = super.onCreateContentView(inflater, container, savedInstanceState);

        // The list produced by the superclass becomes a child of the bound layout, so the returned
        // root wraps it.
        fragmentSettingsUsermanagementDetailsBinding.linearLayoutSectionedListContainer.addView(superView);

        return fragmentSettingsUsermanagementDetailsBinding.getRoot();
    }

    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.usermanagement_user_management_root_title);
    }

    @Override
    protected void settingClicked(@NonNull ViewModel detailsViewModel) {
        // Stays null in demo mode, for link entries and for unknown types, so only a contract
        // entry outside demo mode reaches showFragment below.
        OneTouchViewModelFragment<?> fragment = null;

        final Context applicationContext = getViewModel().getApplicationContext();
        if (detailsViewModel instanceof UserManagementPrimaryUserContractViewModel) {
            if (LoginManager.getInstance().isLoggedInDemoMode()) {
                NotificationUtil.showNotAvailableInDemoModeNotification(applicationContext);
            } else {
                fragment = UserManagementPrimaryUserContractFragment.newInstance(((UserManagementPrimaryUserContractViewModel) detailsViewModel));
            }
        } else if (detailsViewModel instanceof LinkDetailsViewModel) {
            final LinkDetailsViewModel linkDetailsViewModel = (LinkDetailsViewModel) detailsViewModel;
            linkDetailsViewModel.linkWasClicked();
        }

        if (fragment != null) {
            // Hands this fragment's show-fragment listener to the new fragment before showing it.
            fragment.setShowFragmentListener(getShowFragmentListener());
            showFragment(fragment);
        }
    }
}
