/*
 * Shows the drivers log card, which offers two entry points into the log. A tap on the card opens
 * the overview screen with this fragment's own DriversLogViewModel. The add button creates a fresh
 * entry details view model from the card model's application context, vehicle, navigation context
 * and maps database. It then opens the details screen with both the new model and the card model.
 * The view model is read when a click happens, not when the fragment is created.
 */
package de.evrirel.onetouch.driverslog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentDriverslogCardBinding;
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;
import de.evrirel.onetouch.mapsdatabase.MapsDatabase;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.vehicle.Vehicle;

public class DriversLogCardFragment extends OneTouchViewModelFragment<DriversLogViewModel>
{
    //region creation
    @NonNull
    public static DriversLogCardFragment newInstance()
    {
        // No view model is attached here; getViewModel() is only called later, inside the click
        // handlers.
        return new DriversLogCardFragment();
    }
    //endregion

    //region Android lifecycle
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        FragmentDriverslogCardBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_driverslog_card,
                container,
                false);
        binding.setDriversLogViewModel(getViewModel());

        binding.frameLayoutDriversLogCardContainer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(@NonNull View v)
            {
                // Show the DriversLogOverviewFragment
                DriversLogOverviewFragment overviewFragment = DriversLogOverviewFragment.newInstance(getViewModel());
                // The overview shares this card's view model instance, so both screens work on the
                // same state.
                showFragment(overviewFragment);
            }
        });

        binding.buttonDriverslogAddEntry.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(@NonNull View v)
            {
                Context applicationContext = getViewModel().getApplicationContext();
                Vehicle vehicle = getViewModel().getVehicle();
                MapsDatabase mapsDatabase = getViewModel().getMapsDatabase();
                NavigationContext navigationContext = getViewModel().getNavigationContext();

                // The constructor takes navigationContext before mapsDatabase, which is not the
                // order in which the values are read above.
                DriversLogEntryDetailsViewModel driversLogEntryDetailsViewModel = new DriversLogEntryDetailsViewModel(applicationContext,
                        vehicle,
                        navigationContext,
                        mapsDatabase);

                // The card's view model is passed along with the new details model, so the details
                // screen can work with the log it belongs to.
                DriversLogEntryDetailsFragment driversLogEntryDetailsFragment = DriversLogEntryDetailsFragment.newInstance(driversLogEntryDetailsViewModel,
                        getViewModel());

                showFragment(driversLogEntryDetailsFragment);
            }
        });

        return binding.getRoot();
    }
    //endregion

}
