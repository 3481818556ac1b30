/*
 * Shows the schedule screen for one speed alert definition. newInstance hands the fragment a
 * SpeedAlertDefinitionViewModel, and onCreateContentView inflates a data-bound layout and binds
 * that same view model to it, so the layout reads and edits the definition's view model directly.
 * The toolbar shows the schedule title, and the fragment is not a back-stack root.
 */
package de.evrirel.onetouch.speedalert;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentSpeedAlertScheduleBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;

public class SpeedAlertScheduleFragment extends ToolBarViewModelFragment<SpeedAlertDefinitionViewModel> {
    @NonNull
    public static SpeedAlertScheduleFragment newInstance(@NonNull SpeedAlertDefinitionViewModel viewModel) {
        SpeedAlertScheduleFragment fragment = new SpeedAlertScheduleFragment();
        fragment.setViewModel(viewModel);
        return fragment;
    }

    @Override
    @NonNull
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentSpeedAlertScheduleBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_speed_alert_schedule, container, false);
        binding.setSpeedAlertDefinitionViewModel(getViewModel());
        return binding.getRoot();
    }

    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.alerts_definition_detail_schedule_title);
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return false;
    }
}
