/*
 * Backs the speed alert detail screen by wrapping one SpeedAlertDefinitionViewModel: most getters
 * and setters pass straight through to it, and the rest is state derived from it. The constructor
 * copies the min and max speed limits, builds the curfew label from the speed unit, and creates a
 * schedule picker and a weekday selection model seeded from the definition. Between viewCreated
 * and viewDestroyed, one shared callback keeps the picker in step with the schedule type and
 * writes weekday changes back into the definition.
 */
package de.evrirel.onetouch.speedalert;

import android.content.Context;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;
import android.text.format.DateUtils;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.formatter.SpeedFormatter;
import de.evrirel.onetouch.fragment.MinMaxTimeChooserViewModel;
import de.evrirel.onetouch.fragment.WeekdaySelectionFragment;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.ixmevex.mbb.common.Weekdays;
import de.ixmevex.measurement.SpeedMeasurement;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel;

public class SpeedAlertDetailViewModel extends DefaultViewModel {

    /**
     * Picker step size in minutes, passed to the schedule picker's constructor.
     */
    private static final int STEPS_IN_MINUTES = 1;

    @NonNull
    private final ObservableInt minSpeedLimit = new ObservableInt();
    @NonNull
    private final ObservableInt maxSpeedLimit = new ObservableInt();
    @NonNull
    private final ObservableString curfewLabel = new ObservableString();

    @NonNull
    private final SpeedAlertDefinitionViewModel speedAlertDefinitionViewModel;

    @NonNull
    private final MinMaxTimeChooserViewModel minMaxTimeChooserViewModel;

    @NonNull
    private WeekdaySelectionFragment.WeekdaySelectionViewModel weekdaySelectionViewModel;

    /**
     * One callback instance serves two observables and tells them apart by the identity of the
     * sender. The same instance must be passed to both register and unregister, or removal will
     * not find it.
     */
    @NonNull
    private final Observable.OnPropertyChangedCallback observablesChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
            // A periodic schedule hides the day pickers, and only a simple schedule auto-adjusts
            // the end time. All four date bounds are re-read from the definition after each type
            // change, so the picker follows the new type.
            if (sender == speedAlertDefinitionViewModel.getScheduleType()) {
                final ScheduleType scheduleType = speedAlertDefinitionViewModel.getScheduleType().get();
                minMaxTimeChooserViewModel.setDayPickersVisible(scheduleType != ScheduleType.periodic);
                minMaxTimeChooserViewModel.setAutoAdjustMinimumEndTimeWithSelectedStartTime(scheduleType == ScheduleType.simple);

                minMaxTimeChooserViewModel.setStartTimeMinimumDate(speedAlertDefinitionViewModel.getMinimumStartDateForSchedule());
                minMaxTimeChooserViewModel.setStartTimeMaximumDate(speedAlertDefinitionViewModel.getMaximumStartDateForSchedule());
                minMaxTimeChooserViewModel.setEndTimeMinimumDate(speedAlertDefinitionViewModel.getMinimumEndDateForSchedule());
                minMaxTimeChooserViewModel.setEndTimeMaximumDate(speedAlertDefinitionViewModel.getMaximumEndDateForSchedule());
            } else if (sender == weekdaySelectionViewModel.getWeekdays()) {
                // This is the only path by which weekday picks reach the definition, so it works
                // only while the callback is registered.
                speedAlertDefinitionViewModel.setWeekdays(weekdaySelectionViewModel.getWeekdays().getWeekdays());
            }
        }
    };

    /**
     * The picker's auto-adjust flag goes in through its constructor, so only day-picker visibility
     * is set here. The rest is set again by the callback once the schedule type changes.
     */
    SpeedAlertDetailViewModel(@NonNull SpeedAlertDefinitionViewModel speedAlertDefinitionViewModel) {
        this.speedAlertDefinitionViewModel = speedAlertDefinitionViewModel;

        // Seeded with the definition's current bounds and times; the schedule-type callback keeps
        // it current after that.
        minMaxTimeChooserViewModel = new SpeedAlertSchedulePickerViewModel(getApplicationContext(), speedAlertDefinitionViewModel);
        minMaxTimeChooserViewModel.setDayPickersVisible(speedAlertDefinitionViewModel.getScheduleType().get() != ScheduleType.periodic);
        weekdaySelectionViewModel = initWeekdaySelectionViewModel(speedAlertDefinitionViewModel);

        // Copied once at construction; nothing in this class updates these ints when the
        // definition's speed limit changes later.
        minSpeedLimit.set(speedAlertDefinitionViewModel.getSpeedLimit().getMinSpeedLimit());
        maxSpeedLimit.set(speedAlertDefinitionViewModel.getSpeedLimit().getMaxSpeedLimit());

        // The unit is taken from the limit's SpeedMeasurement and formatted into the curfew label
        // string.
        SpeedMeasurement speedMeasurement = speedAlertDefinitionViewModel.getSpeedLimit().getSpeedLimit();
        final SpeedFormatter speedFormatter = new SpeedFormatter(speedMeasurement);
        String speedUnit = speedFormatter.getFormattedUnit();
        curfewLabel.set(getString(R.string.alerts_speedalert_detail_curfew, speedUnit));
    }

    @Override
    public void viewCreated() {
        super.viewCreated();
        // Registration follows super, and unregistration in viewDestroyed comes before super, so
        // the callback is live only while the view exists.
        registerObservablesChangedCallback();
    }

    @Override
    public void viewDestroyed() {
        unregisterObservablesChangedCallback();
        super.viewDestroyed();
    }

    @NonNull
    private WeekdaySelectionFragment.WeekdaySelectionViewModel initWeekdaySelectionViewModel(@NonNull SpeedAlertDefinitionViewModel speedAlertDefinitionViewModel) {
        final Weekdays weekdays = speedAlertDefinitionViewModel.getWeekdays();
        WeekdaySelectionFragment.WeekdaySelectionViewModel weekdaySelectionViewModel;
        if (weekdays != null) {
            weekdaySelectionViewModel = new WeekdaySelectionFragment.WeekdaySelectionViewModel(weekdays);
        } else {
            weekdaySelectionViewModel = new WeekdaySelectionFragment.WeekdaySelectionViewModel();
        }
        return weekdaySelectionViewModel;
    }

    private void registerObservablesChangedCallback() {
        speedAlertDefinitionViewModel.getScheduleType().addOnPropertyChangedCallback(observablesChangedCallback);
        weekdaySelectionViewModel.getWeekdays().addOnPropertyChangedCallback(observablesChangedCallback);
    }

    private void unregisterObservablesChangedCallback() {
        speedAlertDefinitionViewModel.getScheduleType().removeOnPropertyChangedCallback(observablesChangedCallback);
        weekdaySelectionViewModel.getWeekdays().removeOnPropertyChangedCallback(observablesChangedCallback);
    }

    @NonNull
    public ObservableInt getMinSpeedLimit() {
        return minSpeedLimit;
    }

    @NonNull
    public ObservableInt getMaxSpeedLimit() {
        return maxSpeedLimit;
    }

    @NonNull
    public ObservableString getCurfewLabel() {
        return curfewLabel;
    }

    @NonNull
    SpeedAlertDefinitionViewModel getSpeedAlertDefinitionViewModel() {
        return speedAlertDefinitionViewModel;
    }

    @NonNull
    MinMaxTimeChooserViewModel getMinMaxTimeChooserViewModel() {
        return minMaxTimeChooserViewModel;
    }

    @NonNull
    WeekdaySelectionFragment.WeekdaySelectionViewModel getWeekdaySelectionViewModel() {
        return weekdaySelectionViewModel;
    }


    @NonNull
    public ObservableString getName() {
        return speedAlertDefinitionViewModel.getDefinitionName();
    }

    @NonNull
    public SpeedAlertDefinitionViewModel.SpeedLimitObservable getSpeedLimit() {
        return speedAlertDefinitionViewModel.getSpeedLimit();
    }

    @NonNull
    public ObservableBoolean getIsCurfewEnabled() {
        return speedAlertDefinitionViewModel.getIsCurfewEnabled();
    }

    @NonNull
    public NotifyingObservableField<ScheduleType> getScheduleType() {
        return speedAlertDefinitionViewModel.getScheduleType();
    }

    @NonNull
    public ObservableBoolean getIsActivated() {
        return speedAlertDefinitionViewModel.getIsActivated();
    }

    /**
     * Exposes the weekday selection model's weekdays observable, which is the same object the
     * callback listens on.
     */
    @NonNull
    public ObservableString getScheduleFrequency() {
        return weekdaySelectionViewModel.getWeekdays();
    }


    void setName(@NonNull String name) {
        speedAlertDefinitionViewModel.setDefinitionName(name);
    }

    void setSpeed(double value) {
        speedAlertDefinitionViewModel.setSpeed(value);
    }

    void setCurfewEnabled(boolean checked) {
        speedAlertDefinitionViewModel.setCurfewActivated(checked);
    }

    void setIsActivated(boolean checked) {
        speedAlertDefinitionViewModel.setActive(checked);
    }

    boolean isNewProfile() {
        return speedAlertDefinitionViewModel.isNewProfile();
    }


    /**
     * Configures MinMaxTimeChooserViewModel with the definition's start bounds and its start and
     * end times. It also passes the one-minute step, auto-adjust only for the simple schedule
     * type, and DateUtils.HOUR_IN_MILLIS / 2, which is 3,600,000 / 2 = 1,800,000 ms.
     */
    private static class SpeedAlertSchedulePickerViewModel extends MinMaxTimeChooserViewModel {

        SpeedAlertSchedulePickerViewModel(@NonNull Context context, @NonNull SpeedAlertDefinitionViewModel speedAlertDefinitionViewModel) {
            super(context,
                    speedAlertDefinitionViewModel.getMinimumStartDateForSchedule(),
                    speedAlertDefinitionViewModel.getMaximumStartDateForSchedule(),
                    speedAlertDefinitionViewModel.getStartTime(),
                    speedAlertDefinitionViewModel.getEndTime(),
                    STEPS_IN_MINUTES,
                    speedAlertDefinitionViewModel.getScheduleType().get() == ScheduleType.simple,
                    DateUtils.HOUR_IN_MILLIS / 2
            );
        }

        /**
         * The start and end pickers get labels from the alert-definition schedule strings.
         */
        @Override
        public int getStartTimeLabelResId() {
            return R.string.alerts_definition_detail_schedule_start;
        }

        @Override
        public int getEndTimeLabelResId() {
            return R.string.alerts_definition_detail_schedule_end;
        }
    }
}
