/*
 * Fragment for the details screen about a missing reseller verification. newInstance attaches the
 * given view model, the content view is inflated from a fixed layout without attaching it to the
 * container, and the toolbar shows a fixed title string.
 */
package de.evrirel.onetouch.mobilekey.details;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;

public class MobileKeyPrimaryUserMissingResellerVerificationDetailsFragment extends ToolBarViewModelFragment<MobileKeyPrimaryUserMissingResellerVerificationDetailsViewModel> {

    @NonNull
    public static MobileKeyPrimaryUserMissingResellerVerificationDetailsFragment newInstance(@NonNull MobileKeyPrimaryUserMissingResellerVerificationDetailsViewModel viewModel) {
        MobileKeyPrimaryUserMissingResellerVerificationDetailsFragment viewModelFragment = new MobileKeyPrimaryUserMissingResellerVerificationDetailsFragment();
        viewModelFragment.setViewModel(viewModel);

        return viewModelFragment;
    }

    @NonNull
    @Override
    public View onCreateContentView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_details_mobile_key_primary_user_missing_reseller_verification, container, false);
    }

    @Override
    @Nullable
    protected String getToolBarTitle() {
        return getString(R.string.mobilekey_primary_user_missing_reseller_verification_details_title);
    }

    /**
     * Reports this fragment as the root of its back stack to ToolBarViewModelFragment.
     */
    @Override
    protected boolean isBackStackRootFragment() {
        return true;
    }
}
