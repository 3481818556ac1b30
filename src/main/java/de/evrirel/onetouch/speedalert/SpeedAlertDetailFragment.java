/*
 * Shows and edits one speed alert profile: it binds the detail view model, forwards slider and
 * switch changes to it, opens the schedule and weekday-selection screens, and embeds a min/max
 * time chooser as a child fragment. It shares the list of all definition view models with its
 * caller, reading it to enforce the limit on active profiles and adding the edited definition to
 * it on accept. The list and the limit are set only by newInstance.
 */
package de.evrirel.onetouch.speedalert;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentSpeedAlertDetailBinding;
import de.evrirel.onetouch.fragment.MinMaxTimeChooserFragment;
import de.evrirel.onetouch.fragment.SimpleEditFragment;
import de.evrirel.onetouch.fragment.WeekdaySelectionFragment;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.notificationtypes.FeedbackNotificationViewModel;
import de.evrirel.onetouch.seekbar.MinMaxValueSeekBar;

public class SpeedAlertDetailFragment extends SimpleEditFragment<SpeedAlertDetailViewModel>
{
    @NonNull
    private static final String START_PICKER_FRAGMENT_TAG = "speedAlertStartPickerFragmentTag";
    @NonNull
    private static final String END_PICKER_FRAGMENT_TAG = "speedAlertEndPickerFragmentTag";
    @NonNull
    private static final String MIN_MAX_TIME_CHOOSER_FRAGMENT_TAG = "minMaxTimeChooserFragmentTag";

    /**
     * Shared with the caller: its entries are counted against the active-profile limit and checked
     * to tell whether the edited profile has already been accepted.
     */
    @NonNull
    private ObservableList<SpeedAlertDefinitionViewModel> definitionViewModels;
    /**
     * Maximum number of activated entries allowed in definitionViewModels before activation is
     * blocked.
     */
    private int maxActiveProfilesLimit;

    @NonNull
    public static SpeedAlertDetailFragment newInstance(@NonNull final SpeedAlertDetailViewModel speedAlertDetailViewModel,
            @NonNull ObservableList<SpeedAlertDefinitionViewModel> definitionViewModels, final int maxActiveProfilesLimit)
    {
        SpeedAlertDetailFragment fragment = new SpeedAlertDetailFragment();
        fragment.setViewModel(speedAlertDetailViewModel);
        fragment.definitionViewModels = definitionViewModels;
        fragment.maxActiveProfilesLimit = maxActiveProfilesLimit;
        return fragment;
    }

    @NonNull
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        final FragmentSpeedAlertDetailBinding fragmentAlertDetailBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_speed_alert_detail, container, false);
        fragmentAlertDetailBinding.setSpeedAlertDetailViewModel(getViewModel());

        fragmentAlertDetailBinding.seekBarSpeedAlertDetailSpeed.setOnValueChangedListener(new MinMaxValueSeekBar.OnValueChangedListener()
        {
            @Override
            public void onValueChanged(final double valueInKM)
            {
                getViewModel().setSpeed(valueInKM);
            }
        });

        fragmentAlertDetailBinding.switchSpeedAlertDetailCurfew.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(@NonNull CompoundButton buttonView, final boolean isChecked)
            {
                getViewModel().setCurfewEnabled(isChecked);
            }
        });

        fragmentAlertDetailBinding.layoutSpeedAlertDetailSchedule.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(@NonNull View view)
            {
                // The schedule screen works on this profile's definition view model, so the times
                // chosen there land in the profile being edited.
                final SpeedAlertScheduleFragment speedAlertScheduleFragment = SpeedAlertScheduleFragment.newInstance(getViewModel().getSpeedAlertDefinitionViewModel());
                showFragment(speedAlertScheduleFragment);
            }
        });

        fragmentAlertDetailBinding.layoutSpeedAlertDetailScheduleFrequency.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(@NonNull View view)
            {
                final WeekdaySelectionFragment speedAlertWeekdaySelectionFragment = SpeedAlertWeekdaySelectionFragment.newInstance(getViewModel().getWeekdaySelectionViewModel());
                showFragment(speedAlertWeekdaySelectionFragment);
            }
        });

        fragmentAlertDetailBinding.switchSpeedAlertDetailActivated.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(@NonNull final CompoundButton buttonView, final boolean isChecked)
            {
                getViewModel().setIsActivated(isChecked);
            }
        });

        // show error message and disable switch when creating a new profile or editing an inactive one
        // while the maximum number of active profiles has been reached
        if ((isCreatingNewProfile() || !getViewModel().getIsActivated().get()) && hasMaximumActiveProfilesReached())
        {
            // Forces the profile inactive before greying out the label and the switch, so a new or
            // inactive profile starts off while the limit is reached.
            getViewModel().setIsActivated(false);
            fragmentAlertDetailBinding.textViewSpeedAlertDetailActivated
                    .setTextColor(ContextCompat.getColor(getViewModel().getApplicationContext(), R.color.grayLight));
            fragmentAlertDetailBinding.switchSpeedAlertDetailActivated.getThumbDrawable()
                    .setTint(ContextCompat.getColor(getViewModel().getApplicationContext(), R.color.grayLight));
            fragmentAlertDetailBinding.switchSpeedAlertDetailActivated.getTrackDrawable()
                    .setTint(ContextCompat.getColor(getViewModel().getApplicationContext(), R.color.grayLight));

            // The switch stays clickable and is only greyed out; each click sets activation back
            // to false and posts a notification that quotes the limit.
            fragmentAlertDetailBinding.switchSpeedAlertDetailActivated.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(@NonNull View v)
                {
                    getViewModel().setIsActivated(false);
                    InAppNotificationManager.getInstance()
                            .addNotification(new FeedbackNotificationViewModel(
                                    SpeedAlertDetailFragment.this.getString(R.string.alerts_send_error_max_active_profile_limit, maxActiveProfilesLimit)));
                }
            });
        }

        // A child fragment found by its tag is left over from an earlier view, so it is reused and
        // given the current time chooser view model instead of a second one being added.
        final FragmentManager childFragmentManager = getChildFragmentManager();
        final FragmentTransaction ft = childFragmentManager.beginTransaction();
        Fragment existingMinMaxTimeChooserFragment = childFragmentManager.findFragmentByTag(MIN_MAX_TIME_CHOOSER_FRAGMENT_TAG);
        if (existingMinMaxTimeChooserFragment == null)
        {
            existingMinMaxTimeChooserFragment = MinMaxTimeChooserFragment.newInstance(getViewModel().getMinMaxTimeChooserViewModel(), START_PICKER_FRAGMENT_TAG, END_PICKER_FRAGMENT_TAG);
            ft.add(R.id.layout_speed_alert_detail_min_max_time_chooser_container, existingMinMaxTimeChooserFragment, MIN_MAX_TIME_CHOOSER_FRAGMENT_TAG);
        }
        else
        {
            ((MinMaxTimeChooserFragment) existingMinMaxTimeChooserFragment).setViewModel(getViewModel().getMinMaxTimeChooserViewModel());
        }
        // Commits even when nothing was added, in which case the transaction is empty.
        ft.commit();

        return fragmentAlertDetailBinding.getRoot();
    }

    @Nullable
    @Override
    protected String getToolBarTitle()
    {
        return getViewModel().getSpeedAlertDefinitionViewModel().getDefinitionName().get();
    }

    @Override
    protected boolean isBackStackRootFragment()
    {
        return false;
    }

    @Override
    protected boolean autoStartSimpleEditMode()
    {
        // Opens straight into edit mode only for a profile that has not yet been accepted into the
        // list.
        return isCreatingNewProfile();
    }

    @Override
    protected void onAcceptClicked()
    {
        // Appends the edited definition to the shared list, after which isCreatingNewProfile
        // returns false for it.
        definitionViewModels.add(getViewModel().getSpeedAlertDefinitionViewModel());
    }

    /**
     * Counts the entries whose activation is on. With a limit of 3, three active entries return
     * true and two return false; a limit of 0 always returns true.
     */
    private boolean hasMaximumActiveProfilesReached()
    {
        int activeProfilesCount = 0;
        for (SpeedAlertDefinitionViewModel definitionViewModel : definitionViewModels)
        {
            if (definitionViewModel.getIsActivated().get())
            {
                activeProfilesCount++;
            }
        }

        return activeProfilesCount >= maxActiveProfilesLimit;
    }

    /**
     * New means the view model has no original definition and has not yet been added to the list
     * by onAcceptClicked.
     */
    private boolean isCreatingNewProfile()
    {
        return getViewModel().isNewProfile() && !definitionViewModels.contains(getViewModel().getSpeedAlertDefinitionViewModel());
    }
}
