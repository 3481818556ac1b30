package de.evrirel.onetouch.profile.worthknowing.legal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;
import de.evrirel.onetouch.profile.generic.list.unsectioned.UnsectionedSettingsListFragment;
import de.evrirel.onetouch.profile.generic.webview.StaticHtmlWebViewFragment;
import de.ixmevex.quartettappkit.viewmodel.ViewModel;

public class LegalDetailsFragment extends UnsectionedSettingsListFragment {

    @NonNull
    public static LegalDetailsFragment newInstance(@NonNull LegalDetailsViewModel viewModel) {
        LegalDetailsFragment viewModelFragment = new LegalDetailsFragment();
        viewModelFragment.setViewModel(viewModel);

        return viewModelFragment;
    }

    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.settings_profile_help_legal_title);
    }

    @Override
    protected void settingClicked(@NonNull ViewModel detailsViewModel) {

        // The instanceof chain must cover every view model that LegalDetailsViewModel can list; an
        // unmatched type leaves fragment null, and the tap is ignored.
        OneTouchViewModelFragment<?> fragment = null;
        if (detailsViewModel instanceof DisclaimerDetailsViewModel) {
            fragment = StaticHtmlWebViewFragment.newInstance((DisclaimerDetailsViewModel) detailsViewModel);
        } else if (detailsViewModel instanceof CopyrightDetailsViewModel) {
            fragment = CopyrightDetailsFragment.newInstance((CopyrightDetailsViewModel) detailsViewModel);
        } else if (detailsViewModel instanceof PolicyDetailsViewModel) {
            fragment = StaticHtmlWebViewFragment.newInstance((PolicyDetailsViewModel) detailsViewModel);
        } else if (detailsViewModel instanceof ConsentDetailsViewModel) {
            fragment = StaticHtmlWebViewFragment.newInstance((ConsentDetailsViewModel) detailsViewModel);
        }

        if (fragment != null) {
            fragment.setShowFragmentListener(getShowFragmentListener());
            showFragment(fragment);
        }
    }
}
