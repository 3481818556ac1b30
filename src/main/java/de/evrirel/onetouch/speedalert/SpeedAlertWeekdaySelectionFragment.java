/*
 * Reuses the generic weekday selection screen for speed alert schedules and changes only the
 * toolbar title to the schedule title. newInstance attaches the given weekday view model before
 * returning the fragment.
 */
package de.evrirel.onetouch.speedalert;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.fragment.WeekdaySelectionFragment;

public class SpeedAlertWeekdaySelectionFragment extends WeekdaySelectionFragment {
    @NonNull
    public static WeekdaySelectionFragment newInstance(@NonNull WeekdaySelectionViewModel viewModel) {
        WeekdaySelectionFragment fragment = new SpeedAlertWeekdaySelectionFragment();
        fragment.setViewModel(viewModel);
        return fragment;
    }

    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.alerts_definition_detail_schedule_title);
    }

}
