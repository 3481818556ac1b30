/*
 * Plain info screen about the telephone permission, opened from the permission screen. It inflates
 * its layout without binding anything, reports itself as modal and not a back-stack root, and both
 * the toolbar navigation icon and the back button pop it off the back stack, returning to the
 * screen that opened it.
 */
package de.evrirel.onetouch.mobilekey.eligibility;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentCheckEligibilityTelephonePermissionInfoBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;

public class CheckEligibilityTelephonePermissionInfoFragment extends ToolBarViewModelFragment<CheckEligibilityTelephonePermissionInfoViewModel> {
    public CheckEligibilityTelephonePermissionInfoFragment() {
    }

    @NonNull
    public static CheckEligibilityTelephonePermissionInfoFragment newInstance(@NonNull CheckEligibilityTelephonePermissionInfoViewModel viewModel) {
        CheckEligibilityTelephonePermissionInfoFragment viewModelFragment = new CheckEligibilityTelephonePermissionInfoFragment();
        viewModelFragment.setViewModel(viewModel);
        return viewModelFragment;
    }

    @NonNull
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Nothing is bound, so the view model set in newInstance plays no part in what is shown.
        FragmentCheckEligibilityTelephonePermissionInfoBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_check_eligibility_telephone_permission_info, container, false);
        return binding.getRoot();
    }

    @Override
    protected void onNavigationIconClicked() {
        this.popBackStack();
    }

    @Nullable
    @Override
    protected String getToolBarTitle() {
        return this.getString(R.string.mobilekey_check_eligibility_toolbar_title);
    }

    @Override
    public boolean isModal() {
        return true;
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return false;
    }

    @Override
    public boolean onHandleBackPress() {
        this.popBackStack();
        // Returning true reports the back press as handled, after the pop has already been done
        // here.
        return true;
    }
}
