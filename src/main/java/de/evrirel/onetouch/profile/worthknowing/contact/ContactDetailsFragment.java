/*
 * Shows the contact settings list and opens a detail screen when a row is tapped. newInstance
 * binds the list view model before the fragment is shown. settingClicked maps the tapped row's
 * view model to a fragment, passes this fragment's show-fragment listener on to it and then
 * displays it.
 */
package de.evrirel.onetouch.profile.worthknowing.contact;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;
import de.evrirel.onetouch.profile.generic.list.unsectioned.UnsectionedSettingsListFragment;
import de.evrirel.onetouch.profile.generic.webview.StaticHtmlWebViewFragment;
import de.ixmevex.quartettappkit.viewmodel.ViewModel;

public class ContactDetailsFragment extends UnsectionedSettingsListFragment {

    @NonNull
    public static ContactDetailsFragment newInstance(@NonNull ContactDetailsViewModel viewModel) {
        ContactDetailsFragment viewModelFragment = new ContactDetailsFragment();
        viewModelFragment.setViewModel(viewModel);

        return viewModelFragment;
    }

    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.settings_profile_help_contact_title);
    }

    @Override
    protected void settingClicked(@NonNull ViewModel detailsViewModel) {

        // Only the customer support view model maps to a screen here; any other view model leaves
        // fragment null, so the tap does nothing.
        OneTouchViewModelFragment<?> fragment = null;
        if (detailsViewModel instanceof AudiCustomerSupportDetailsViewModel) {
            fragment = StaticHtmlWebViewFragment.newInstance((AudiCustomerSupportDetailsViewModel) detailsViewModel);
        }

        if (fragment != null) {
            fragment.setShowFragmentListener(getShowFragmentListener());
            showFragment(fragment);
        }
    }
}
