/*
 * Explanation screen of the grant-permission flow with two buttons wired to the shared
 * MobileKeyGrantPermissionViewModel. One button opens the person-entry fragment with the view
 * model's sub-model for granting to others. The other starts the eligibility check, and
 * shouldShowEnterTelephoneFragment decides between the telephone-permission screen and the
 * finished screen. Both paths pass on the same check-eligibility sub-model and this view model.
 */
package de.evrirel.onetouch.mobilekey.grantpermission;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentMobileKeyGrantPermissionExplanationBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.mobilekey.eligibility.CheckEligibilityFinishedFragment;
import de.evrirel.onetouch.mobilekey.eligibility.CheckEligibilityTelephonePermissionFragment;

public class MobileKeyGrantPermissionExplanationFragment extends
        ToolBarViewModelFragment<MobileKeyGrantPermissionViewModel> {

    /**
     * The view model is attached before the fragment is shown, since onCreateContentView binds it
     * immediately.
     */
    @NonNull
    public static MobileKeyGrantPermissionExplanationFragment newInstance(
            @NonNull MobileKeyGrantPermissionViewModel viewModel) {
        MobileKeyGrantPermissionExplanationFragment viewModelFragment = new MobileKeyGrantPermissionExplanationFragment();
        viewModelFragment.setViewModel(viewModel);

        return viewModelFragment;
    }

    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.mobilekey_grant_permission_toolbar_title);
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return false;
    }

    @NonNull
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        FragmentMobileKeyGrantPermissionExplanationBinding binding = DataBindingUtil
                .inflate(inflater, R.layout.fragment_mobile_key_grant_permission_explanation, container, false);

        // The layout reads its displayed values from the bound view model.
        binding.setGrantPermissionViewModel(viewModel);

        binding.buttonMobileKeyGrantPermissionExplanationSelectPerson
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(@NonNull View view) {
                        showSelectPersonFragment();
                    }
                });

        binding.buttonMobileKeyGrantPermissionExplanationStartEligibilityCheck
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(@NonNull View v) {
                        showCheckEligibilityFragment();
                    }
                });

        return binding.getRoot();
    }

    private void showSelectPersonFragment() {
        // The new fragment receives both the other-permission sub-model and this view model, along
        // with this fragment's show-fragment listener, so it can show further screens through the
        // same listener.
        MobileKeyGrantOtherPermissionEnterPersonFragment fragment = MobileKeyGrantOtherPermissionEnterPersonFragment
                .newInstance(getViewModel().getGrantPermissionOtherViewModel(), getViewModel());
        fragment.setShowFragmentListener(getShowFragmentListener());
        showFragment(fragment);
    }

    private void showCheckEligibilityFragment() {
        // The view model decides the first eligibility screen; in either branch the third argument
        // is passed as null.
        if (getViewModel().shouldShowEnterTelephoneFragment()) {
            CheckEligibilityTelephonePermissionFragment fragment = CheckEligibilityTelephonePermissionFragment
                    .newInstance(getViewModel().getCheckEligibilityViewModel(), viewModel, null);
            showFragment(fragment);
        } else {
            CheckEligibilityFinishedFragment fragment = CheckEligibilityFinishedFragment
                    .newInstance(getViewModel().getCheckEligibilityViewModel(), viewModel, null);
            showFragment(fragment);
        }
    }
}
