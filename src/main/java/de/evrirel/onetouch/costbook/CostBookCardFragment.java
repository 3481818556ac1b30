/*
 * Shows the cost book summary card bound to a shared CostBookViewModel and turns its two taps into
 * navigation. Tapping the card container opens the overview screen with that same view model. The
 * add button builds a fresh entry-details view model from the card's vehicle and database, then
 * opens the details screen and hands it both view models.
 */
package de.evrirel.onetouch.costbook;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentCostbookCardBinding;
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;
import de.evrirel.onetouch.mapsdatabase.MapsDatabase;
import de.evrirel.onetouch.vehicle.Vehicle;

public class CostBookCardFragment extends OneTouchViewModelFragment<CostBookViewModel> {

    @NonNull
    public static CostBookCardFragment newInstance() {
        return new CostBookCardFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, since the fragment framework attaches the
        // returned root itself. The view model is set on the binding before any click listener can
        // fire.
        FragmentCostbookCardBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_costbook_card, container, false);
        binding.setCostBookViewModel(getViewModel());

        binding.frameLayoutCostbookCardContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                CostBookOverviewFragment overviewFragment = CostBookOverviewFragment.newInstance(getViewModel());
                showFragment(overviewFragment);
            }
        });

        binding.buttonCostbookAddEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                Vehicle vehicle = getViewModel().getVehicle();
                MapsDatabase mapsDatabase = getViewModel().getMapsDatabase();

                // The two-argument constructor leaves the original entry null, so every tap starts
                // a new entry from default values rather than editing an existing one.
                CostBookEntryDetailsViewModel costBookEntryDetailsViewModel = new CostBookEntryDetailsViewModel(vehicle, mapsDatabase);
                CostBookEntryDetailsFragment costBookEntryDetailsFragment = CostBookEntryDetailsFragment.newInstance(costBookEntryDetailsViewModel, getViewModel());

                showFragment(costBookEntryDetailsFragment);
            }
        });

        return binding.getRoot();
    }

}
