/*
 * Shows the mobile key settings detail screen. It inflates a data-bound layout and binds it to the
 * supplied view model. Two buttons each push a step of the eligibility flow, built from a new
 * CheckEligibilityViewModel and this fragment's tag. The toolbar title comes from a string
 * resource, and the screen reports itself as not being a back stack root.
 */
package de.evrirel.onetouch.mobilekey.settings;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentSettingsServiceDetailsMobileKeyBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.mobilekey.eligibility.CheckEligibilityFinishedFragment;
import de.evrirel.onetouch.mobilekey.eligibility.CheckEligibilityTelephonePermissionFragment;

public class MobileKeySettingDetailFragment extends ToolBarViewModelFragment<MobileKeySettingDetailsViewModel>
{
    @NonNull
    public static MobileKeySettingDetailFragment newInstance(@NonNull MobileKeySettingDetailsViewModel viewModel)
    {
        // The view model is set directly on the new instance instead of through an arguments
        // Bundle, so the factory is the expected way to create this fragment.
        MobileKeySettingDetailFragment viewModelFragment = new MobileKeySettingDetailFragment();
        viewModelFragment.setViewModel(viewModel);
        return viewModelFragment;
    }

    @NonNull
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false, so the inflated view is not added to the container here. Its root
        // is returned for the base class to place.
        FragmentSettingsServiceDetailsMobileKeyBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings_service_details_mobile_key, container, false);

        // View model.
        binding.setViewModel(viewModel);

        // Click listener for eligibility button.
        binding.buttonSettingsServiceDetailsMobileKeyStartEligibility.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(@Nullable View view)
            {
                // Enters the eligibility flow at its telephone permission step.
                showCheckEligibilityTelephonePermissionFragment();
            }
        });

        // Click listener for select preferred secure element button.
        binding.buttonSettingsServiceDetailsMobileKeySelectPreferredSecureElement.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(@NonNull View view)
            {
                // This button goes straight to the finished step of the eligibility flow, skipping
                // the permission step.
                showCheckEligibilityFinishedFragment();
            }
        });

        return binding.getRoot();
    }

    @Nullable
    @Override
    protected String getToolBarTitle()
    {
        return getString(R.string.mobilekey_all_title);
    }

    @Override
    protected boolean isBackStackRootFragment()
    {
        return false;
    }

    private void showCheckEligibilityTelephonePermissionFragment()
    {
        // Each tap gets a new CheckEligibilityViewModel from the view model, so no flow state
        // carries over between taps. This fragment's tag is passed to the next fragment.
        CheckEligibilityTelephonePermissionFragment fragment = CheckEligibilityTelephonePermissionFragment.newInstance(viewModel.getCheckEligibilityViewModel(), null, getFragmentTag());
        showFragment(fragment);
    }

    private void showCheckEligibilityFinishedFragment()
    {
        CheckEligibilityFinishedFragment finishedFragment = CheckEligibilityFinishedFragment.newInstance(viewModel.getCheckEligibilityViewModel(), null, getFragmentTag());
        showFragment(finishedFragment);
    }
}
