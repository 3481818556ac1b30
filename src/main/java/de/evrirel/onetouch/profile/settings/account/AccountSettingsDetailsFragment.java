/*
 * Shows the account settings list and, when an entry is tapped, opens the detail fragment that
 * matches that entry's view model type. In demo mode every tap shows a not-available notification
 * instead of navigating. Each detail fragment it creates is given this fragment's show-fragment
 * listener before it is shown, so further navigation from it goes through the same handler.
 */
package de.evrirel.onetouch.profile.settings.account;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.profile.generic.list.unsectioned.UnsectionedSettingsListFragment;
import de.evrirel.onetouch.util.NotificationUtil;
import de.ixmevex.quartettappkit.viewmodel.ViewModel;

public class AccountSettingsDetailsFragment extends UnsectionedSettingsListFragment {

    @NonNull
    public static AccountSettingsDetailsFragment newInstance(@NonNull final AccountSettingsDetailsViewModel viewModel) {
        final AccountSettingsDetailsFragment fragment = new AccountSettingsDetailsFragment();
        fragment.setViewModel(viewModel);

        return fragment;
    }

    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.settings_profile_settings_account_settings_title);
    }

    @Override
    protected void settingClicked(@NonNull final ViewModel detailsViewModel) {

        final Context context = getViewModel().getApplicationContext();
        final OneTouchViewModelFragment<?> fragment;
        // The demo check comes first, so it blocks all three detail screens, including edit
        // profile.
        if (LoginManager.getInstance().isLoggedInDemoMode()) {
            fragment = null;
            NotificationUtil.showNotAvailableInDemoModeNotification(context);
        } else if (detailsViewModel instanceof EditProfileViewModel) {
            final EditProfileViewModel viewModel = (EditProfileViewModel) detailsViewModel;
            fragment = EditProfileFragment.newInstance(viewModel);
        } else if (detailsViewModel instanceof ChangePasswordViewModel) {
            final ChangePasswordViewModel viewModel = (ChangePasswordViewModel) detailsViewModel;
            fragment = ChangePasswordFragment.newInstance(viewModel);
        } else if (detailsViewModel instanceof DeleteAccountViewModel) {
            final DeleteAccountViewModel viewModel = (DeleteAccountViewModel) detailsViewModel;
            fragment = DeleteAccountFragment.newInstance(viewModel);
        } else {
            fragment = null;
        }

        // The fragment is null both in demo mode and for unknown types. Only a real detail
        // fragment receives the listener and is shown.
        if (fragment != null) {
            fragment.setShowFragmentListener(getShowFragmentListener());
            showFragment(fragment);
        }
    }
}
