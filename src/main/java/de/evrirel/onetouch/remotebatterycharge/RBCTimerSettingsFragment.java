/*
 * Builds the settings screen for one charge timer from a data-binding layout bound to the
 * RBCTimerViewModel that newInstance receives. Switch taps toggle the model's night-rate and
 * climatisation flags, the weekday row opens a weekday selection screen on the model's weekday
 * view model, and frequency tabs write the chosen frequency back. Both departure pickers push
 * picked dates into the model's departure timestamp through one shared listener. The toolbar title
 * is the model's formatted timer number, and the screen never acts as back-stack root.
 */
package de.evrirel.onetouch.remotebatterycharge;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentRbcTimerSettingsBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.remotedeparturetime.RDTTimerViewModel;
import de.evrirel.onetouch.ui.DateTimeWheelPicker;
import de.evrirel.onetouch.ui.ListItemDateTimeWheelPicker;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.Timestamp;

import java.util.Date;

/**
 * Toolbar screen with the settings of one charge timer: frequency, departure date (single) or
 * time and weekdays (cyclic), night rate and electric climatisation.
 */
public class RBCTimerSettingsFragment extends ToolBarViewModelFragment<RBCTimerViewModel> {

    @NonNull
    private final DateTimeWheelPicker.DateSelectedListener departureDateSelectedListener = new DepartureDateSelectedListener();

    @NonNull
    public static RBCTimerSettingsFragment newInstance(@NonNull final RBCTimerViewModel viewModel) {
        RBCTimerSettingsFragment fragment = new RBCTimerSettingsFragment();
        // The view model is set before any view exists; onCreateContentView and every listener
        // read it through getViewModel.
        fragment.setViewModel(viewModel);
        return fragment;
    }

    @NonNull
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentRbcTimerSettingsBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rbc_timer_settings, container, false);

        // The layout reads the same model that the listeners below change.
        binding.setTimerViewModel(getViewModel());

        binding.layoutRbcTimerNightrateSwitch.setSwitchOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                // Flips the model's current night-rate value rather than setting a fixed one.
                getViewModel().getNightRateActive().toggle();
            }
        });

        binding.layoutRbcTimerClimatisationSwitch.setSwitchOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                getViewModel().isElectricClimatisationEnabled().toggle();
            }
        });

        binding.layoutRbcTimerWeekdays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                // The weekday screen edits the model's own weekday view model, so its picks are
                // what isModified and createTimer read.
                showFragment(RBCFrequencyWeekdaySelectionFragment.newInstance(getViewModel().getWeekdaySelectionViewModel()));
            }
        });

        setupFrequencyTabs(binding);

        // A single timer is picked by day and time, a cyclic one only by time of day; the binding
        // shows the picker that matches the frequency.
        setupDepartureDatePicker(binding.layoutRbcTimerSingleTimerDepartureDateWheelpicker, true);
        setupDepartureDatePicker(binding.layoutRbcTimerCyclicTimerDepartureDateWheelpicker, false);

        return binding.getRoot();
    }

    private void setupFrequencyTabs(@NonNull FragmentRbcTimerSettingsBinding binding) {
        Context context = binding.getRoot().getContext();
        TabLayout frequencyTabLayout = binding.spacedTabLayoutRbcTimerFrequency;
        // Read once while the tabs are built, only to choose the initially selected tab.
        RDTTimerViewModel.RDTFrequency currentFrequency = getViewModel().getFrequency().get();

        // One tab per frequency, tagged with it; the model's frequency starts selected.
        for (RDTTimerViewModel.RDTFrequency frequency : RDTTimerViewModel.RDTFrequency.values()) {
            // The tag carries the enum value, so the listener can recover the frequency without
            // mapping tab positions.
            TabLayout.Tab tab = frequencyTabLayout.newTab().setText(frequency.getLocalized(context)).setTag(frequency);
            frequencyTabLayout.addTab(tab, frequency == currentFrequency);
        }

        // Added after the tabs, so building them does not write the frequency back.
        frequencyTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                // The cast relies on every tab having been tagged with an RDTFrequency in the loop
                // above.
                getViewModel().getFrequency().set((RDTTimerViewModel.RDTFrequency) tab.getTag());
            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {
            }
        });
    }

    private void setupDepartureDatePicker(@NonNull ListItemDateTimeWheelPicker departureDateWheelpicker, boolean showDayComponent) {
        // The day wheel appears only in the single-timer picker; both pickers show the time wheel.
        departureDateWheelpicker.setShowDayComponent(showDayComponent);
        departureDateWheelpicker.setShowTimeComponent(true);

        // The bounds are read once when the view is built, so the maximum stays at the end of the
        // sixth day after the day the screen opened.
        final Date minimumDate = getViewModel().getMinimumDepartureDate().getDate();
        final Date maximumDate = getViewModel().getMaximumDepartureDate().getDate();
        departureDateWheelpicker.setMinimumDate(minimumDate);
        departureDateWheelpicker.setMaximumDate(maximumDate);

        final Timestamp selectedDateTimestamp = getViewModel().getDepartureDate().get();
        // With no departure date in the model yet, no date is preselected.
        if (selectedDateTimestamp != null) {
            departureDateWheelpicker.setSelectedDate(selectedDateTimestamp.getDate());
        }

        // Added after the bounds and the selection are set.
        departureDateWheelpicker.addDateSelectedListener(departureDateSelectedListener);
    }

    @Override
    @Nullable
    protected String getToolBarTitle() {
        return getViewModel().getFormattedTimerNumber();
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return false;
    }

    private class DepartureDateSelectedListener implements DateTimeWheelPicker.DateSelectedListener {

        @Override
        public void dateSelected(@NonNull final Date date) {
            L.d("dateSelected(): Selected date '%s'", date);

            // Stores the picked instant as epoch milliseconds; both pickers write this same model
            // field.
            getViewModel().getDepartureDate().set(Timestamp.from(date.getTime()));
        }
    }
}
