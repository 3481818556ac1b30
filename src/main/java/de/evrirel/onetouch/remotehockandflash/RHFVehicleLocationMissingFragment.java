/*
 * Screen shown when the vehicle position is unknown. Its button asks RHFViewModel to refresh the
 * vehicle position and then pops this screen, returning to the previous one.
 */
package de.evrirel.onetouch.remotehockandflash;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentRhfVehicleLocationMissingBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;

/**
 * RHF subscreen to indicate an unknown vehicle position
 */

public class RHFVehicleLocationMissingFragment extends ToolBarViewModelFragment<RHFViewModel> {

    public static RHFVehicleLocationMissingFragment newInstance(@NonNull RHFViewModel rhfViewModel) {
        // The view model is set on the fragment directly rather than passed through arguments.
        RHFVehicleLocationMissingFragment fragment = new RHFVehicleLocationMissingFragment();
        fragment.setViewModel(rhfViewModel);
        return fragment;
    }

    @Override
    @NonNull
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        FragmentRhfVehicleLocationMissingBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rhf_vehicle_location_missing, container, false);
        binding.buttonRhfRefreshVehicleLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                // The refresh is requested before the screen is popped; nothing here waits for its
                // outcome.
                getViewModel().refreshVehiclePosition();
                popBackStack();
            }
        });
        return binding.getRoot();
    }

    @Override
    @Nullable
    protected String getToolBarTitle() {
        // Uses the same title string as the user-location-missing screen.
        return getString(R.string.rhf_remote_launcher_cell_title);
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return false;
    }

}
