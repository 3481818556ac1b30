/*
 * Shows the first step of granting a mobile key permission, where the user chooses whether the
 * permission is for themselves or for another person. Both buttons record that choice on the
 * shared view model and then open the explanation screen with that same view model, so later
 * screens read the choice from it. The view model must be set through newInstance before the view
 * is built, because the binding and both click handlers use it.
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
import de.evrirel.onetouch.databinding.FragmentMobileKeyGrantPermissionBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;

public class MobileKeyGrantPermissionFragment extends ToolBarViewModelFragment<MobileKeyGrantPermissionViewModel> {

    /**
     * Factory that attaches the view model right after construction; a fragment created without it
     * would reach onCreateContentView with no view model to bind.
     */
    @NonNull
    public static MobileKeyGrantPermissionFragment newInstance(@NonNull MobileKeyGrantPermissionViewModel viewModel) {
        MobileKeyGrantPermissionFragment viewModelFragment = new MobileKeyGrantPermissionFragment();
        viewModelFragment.setViewModel(viewModel);

        return viewModelFragment;
    }

    @NonNull
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate with data binding
        FragmentMobileKeyGrantPermissionBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mobile_key_grant_permission, container, false);
        // Layout expressions read from this view model; the view is inflated with attachToParent
        // false because it is returned rather than added to container here.
        binding.setGrantPermissionViewModel(viewModel);
        binding.buttonMobileKeyGrantPermissionOwn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                showGrantOwnPermissionFragment();
            }
        });
        binding.buttonMobileKeyGrantPermissionOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                showGrantOtherPermissionFragment();
            }
        });

        return binding.getRoot();
    }

    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.mobilekey_grant_permission_toolbar_title);
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return true;
    }

    private void showGrantOwnPermissionFragment() {
        // The flag must be set before the explanation fragment is created, because that fragment
        // receives this same view model instance and reads the choice from it.
        viewModel.setGrantingOwnPermission(true);
        showExplanationFragment();
    }

    private void showGrantOtherPermissionFragment() {
        viewModel.setGrantingOwnPermission(false);
        showExplanationFragment();
    }

    private void showExplanationFragment() {
        MobileKeyGrantPermissionExplanationFragment mobileKeyGrantPermissionExplanationFragment =
                MobileKeyGrantPermissionExplanationFragment.newInstance(viewModel);
        mobileKeyGrantPermissionExplanationFragment.setShowFragmentListener(getShowFragmentListener());

        showFragment(mobileKeyGrantPermissionExplanationFragment);
    }
}
