/*
 * Weekday picker for the charge timer frequency that reuses WeekdaySelectionFragment and only
 * supplies its own toolbar title.
 */
package de.evrirel.onetouch.remotebatterycharge;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.fragment.WeekdaySelectionFragment;

public class RBCFrequencyWeekdaySelectionFragment extends WeekdaySelectionFragment {
    @NonNull
    public static WeekdaySelectionFragment newInstance(@NonNull WeekdaySelectionViewModel viewModel) {
        WeekdaySelectionFragment selectionFragment = new RBCFrequencyWeekdaySelectionFragment();
        // The view model is set right after construction, before the fragment is returned to the
        // caller.
        selectionFragment.setViewModel(viewModel);
        return selectionFragment;
    }

    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.rbc_timer_week_days_title);
    }
}
