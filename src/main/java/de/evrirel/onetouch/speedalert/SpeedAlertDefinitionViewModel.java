/*
 * Holds the editable state of one speed alert definition as data-binding observables: name, speed
 * limit, curfew flag, activation, schedule type, start and end times, and optional weekdays. A new
 * profile starts from defaults, while an existing one copies the fields of a SpeedAlertDefinition,
 * which is kept so isModified and isNewProfile can compare against it. The four bound-date getters
 * give the pickers their allowed ranges from the current schedule type and chosen times, and
 * getSchedule turns the times and weekdays back into a simple or periodic interval. A start or end
 * time of -1 means no time has been chosen, and the getters and formatters then fall back to the
 * current time.
 */
package de.evrirel.onetouch.speedalert;

import android.databinding.BaseObservable;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;

import de.evrirel.onetouch.alertservices.AlertListItem;
import de.evrirel.onetouch.formatter.FormatterUtil;
import de.evrirel.onetouch.formatter.SpeedFormatter;
import de.evrirel.onetouch.fragment.MinMaxTimeChooserViewModel;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.util.OneTouchDateUtils;
import de.ixmevex.mbb.alerts.DateInterval;
import de.ixmevex.mbb.alerts.PeriodicDateInterval;
import de.ixmevex.mbb.alerts.SpeedAlertDefinition;
import de.ixmevex.mbb.common.Weekdays;
import de.ixmevex.measurement.SpeedMeasurement;
import de.ixmevex.measurement.SpeedUnit;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel;
import de.ixmevex.utility.util.Timestamp;

import java.util.Date;
import java.util.Objects;

public class SpeedAlertDefinitionViewModel extends DefaultViewModel implements AlertListItem
{
    /**
     * Default limit for a new profile; it equals the lowest metric value that
     * SpeedLimitObservable.updateValue clamps to.
     */
    private static final double DEFAULT_SPEED_LIMIT_IN_KM_H = 5;
    /**
     * getMinimumEndDateForSchedule uses this so that a simple schedule's end cannot be set earlier
     * than its start plus this duration.
     */
    static final long DEFAULT_MIN_DURATION_MILLIS = 30 * 60 * 1000; //ms = 30 min
    /**
     * Periodic intervals built by getSchedule repeat every week and are valid from epoch 0 up to
     * Long.MAX_VALUE, so they have no end date.
     */
    private static final int DEFAULT_PERIODIC_SCHEDULE_WEEK_INTERVAL = 1;
    private static final long DEFAULT_PERIODIC_SCHEDULE_VALID_FROM_MILLIS = 0;
    private static final long DEFAULT_PERIODIC_SCHEDULE_VALID_TO_MILLS = Long.MAX_VALUE;


    @NonNull
    private final ObservableString definitionName = new ObservableString();
    @NonNull
    private final SpeedLimitObservable speedLimitObservable;
    @NonNull
    private final ObservableBoolean isCurfewEnabled = new ObservableBoolean();
    @NonNull
    private final NotifyingObservableField<ScheduleType> scheduleType = new NotifyingObservableField<>();
    @NonNull
    private final ObservableScheduleTime startTime;
    @NonNull
    private final ObservableScheduleTime endTime;
    @NonNull
    private final ObservableBoolean isActivated = new ObservableBoolean();
    /**
     * Null for a profile created here; isNewProfile is then true and isModified always reports a
     * change.
     */
    @Nullable
    private final SpeedAlertDefinition originalSpeedAlertDefinition;
    /**
     * Set from a periodic schedule or through setWeekdays; while it is non-null, getSchedule
     * builds a periodic interval whatever scheduleType says.
     */
    @Nullable
    private Weekdays weekdays;

    /**
     * Creates a new profile with a 5 km/h limit, activated, and with no schedule, so the schedule
     * type becomes always.
     */
    SpeedAlertDefinitionViewModel(@NonNull final String newDefinitionName)
    {
        this(null, newDefinitionName, new SpeedMeasurement(DEFAULT_SPEED_LIMIT_IN_KM_H, SpeedUnit.KM_PER_H), true, null, null);
    }

    /**
     * Wraps an existing definition; when both schedules are present, the simple one takes
     * precedence over the periodic one.
     */
    SpeedAlertDefinitionViewModel(@NonNull SpeedAlertDefinition speedAlertDefinition)
    {
        this(speedAlertDefinition,
                speedAlertDefinition.getDefinitionName(),
                speedAlertDefinition.getSpeedLimit(),
                speedAlertDefinition.isActive(),
                speedAlertDefinition.getSimpleSchedule(),
                speedAlertDefinition.getPeriodicSchedule());
    }

    private SpeedAlertDefinitionViewModel(@Nullable SpeedAlertDefinition speedAlertDefinition, @Nullable String definitionName, @NonNull SpeedMeasurement speedLimit,
            boolean isActive, @Nullable DateInterval simpleSchedule, @Nullable PeriodicDateInterval periodicSchedule)
    {
        this.originalSpeedAlertDefinition = speedAlertDefinition;
        this.definitionName.set(definitionName != null ? definitionName : "");
        speedLimitObservable = new SpeedLimitObservable(speedLimit);
        // Curfew means a limit that rounds to zero: 0.4 rounds to 0 and enables it, while 0.6
        // rounds to 1 and does not.
        isCurfewEnabled.set(Math.round(speedLimit.getValue(0)) == 0);
        isActivated.set(isActive);

        if (simpleSchedule != null)
        {
            startTime = new ObservableScheduleTime(simpleSchedule.getFrom());
            endTime = new ObservableScheduleTime(simpleSchedule.getTo());
            scheduleType.set(ScheduleType.simple);
        }
        else if (periodicSchedule != null)
        {
            startTime = new ObservableScheduleTime(periodicSchedule.getStartTimeOfDay());
            endTime = new ObservableScheduleTime(periodicSchedule.getEndTimeOfDay());
            // Builds a new Weekdays from the string form, so the view model holds its own Weekdays
            // object rather than the definition's.
            weekdays = new Weekdays(periodicSchedule.getWeekDays().getAsString());
            scheduleType.set(ScheduleType.periodic);
        }
        else
        {
            // -1 marks a time that has not been chosen; getSelected*Timestamp, getSchedule and
            // getFormattedTimestamp all test for it.
            startTime = new ObservableScheduleTime(Timestamp.from(-1));
            endTime = new ObservableScheduleTime(Timestamp.from(-1));
            scheduleType.set(ScheduleType.always);
        }
    }

    /**
     * Earliest start the picker allows: now for a simple, always or unset type, and midnight of
     * the chosen start's day for a periodic schedule, where only the time of day matters.
     */
    @NonNull
    Date getMinimumStartDateForSchedule()
    {
        final Timestamp selectedStartTimestamp = getSelectedStartTimestamp();

        long minimumStartDateMillisForSchedule;

        final ScheduleType scheduleType = this.scheduleType.get();
        if (scheduleType != null)
        {
            switch (scheduleType)
            {
                case simple:
                    minimumStartDateMillisForSchedule = System.currentTimeMillis(); //now
                    break;
                case periodic:
                    minimumStartDateMillisForSchedule = OneTouchDateUtils.getStartOfDayInMillis(selectedStartTimestamp.getMillis());
                    break;
                default:
                    minimumStartDateMillisForSchedule = System.currentTimeMillis(); //now
                    break;
            }
        }
        else
        {
            minimumStartDateMillisForSchedule = System.currentTimeMillis(); //now
        }

        return new Date(minimumStartDateMillisForSchedule);
    }

    /**
     * Latest start: 364 days after the chosen start for a simple schedule, one second before the
     * end of that same day for a periodic one, and 364 days after now otherwise.
     */
    @NonNull
    Date getMaximumStartDateForSchedule()
    {
        final Timestamp selectedStartTimestamp = getSelectedStartTimestamp();

        long maximumStartDateMillisForSchedule;

        final ScheduleType scheduleType = this.scheduleType.get();
        if (scheduleType != null)
        {
            switch (scheduleType)
            {
                case simple:
                    // 364 * 24 * 3600 = 31,449,600 still fits in an int, and the 1000L factor
                    // widens the product to long, giving 31,449,600,000 ms without int overflow.
                    maximumStartDateMillisForSchedule = selectedStartTimestamp.getMillis() + 364 * 24 * 3600 * 1000L; //one year in advance - 1 day
                    break;
                case periodic:
                    maximumStartDateMillisForSchedule = OneTouchDateUtils.getEndOfDayInMillis(selectedStartTimestamp.getMillis()) - 1000L; // one second before end of day
                    break;
                default:
                    maximumStartDateMillisForSchedule = System.currentTimeMillis() + 364 * 24 * 3600 * 1000L; // +1 year in advance - 1 day
                    break;
            }
        }
        else
        {
            maximumStartDateMillisForSchedule = System.currentTimeMillis() + 364 * 24 * 3600 * 1000L; // +1 year in advance - 1 day
        }

        return new Date(maximumStartDateMillisForSchedule);
    }

    /**
     * Earliest end: for a simple schedule, the selected start plus 30 minutes, so a start of 10:00
     * gives 10:30; for periodic, midnight of the chosen end's day; otherwise now.
     */
    @NonNull
    Date getMinimumEndDateForSchedule()
    {
        final Timestamp selectedEndTimestamp = getSelectedEndTimestamp();

        long minimumEndDateMillisForSchedule;

        final ScheduleType scheduleType = this.scheduleType.get();
        if (scheduleType != null)
        {
            switch (scheduleType)
            {
                case simple:
                    minimumEndDateMillisForSchedule = getSelectedStartTimestamp().getMillis() + DEFAULT_MIN_DURATION_MILLIS;
                    break;
                case periodic:
                    minimumEndDateMillisForSchedule = OneTouchDateUtils.getStartOfDayInMillis(selectedEndTimestamp.getMillis());
                    break;
                default:
                    minimumEndDateMillisForSchedule = System.currentTimeMillis();  //now
                    break;
            }
        }
        else
        {
            minimumEndDateMillisForSchedule = System.currentTimeMillis(); //now
        }

        return new Date(minimumEndDateMillisForSchedule);
    }

    /**
     * Latest end: 364 days after the chosen end itself for a simple schedule, the end of that
     * end's day for periodic, and 364 days after now otherwise.
     */
    @NonNull
    Date getMaximumEndDateForSchedule()
    {
        final Timestamp selectedEndTimestamp = getSelectedEndTimestamp();

        long maximumEndDateMillisForSchedule;

        final ScheduleType scheduleType = this.scheduleType.get();
        if (scheduleType != null)
        {
            switch (scheduleType)
            {
                case simple:
                    maximumEndDateMillisForSchedule = selectedEndTimestamp.getMillis() + 364 * 24 * 3600 * 1000L; //one year in advance - 1 day
                    break;
                case periodic:
                    maximumEndDateMillisForSchedule = OneTouchDateUtils.getEndOfDayInMillis(selectedEndTimestamp.getMillis());
                    break;
                default:
                    maximumEndDateMillisForSchedule = System.currentTimeMillis() + 364 * 24 * 3600 * 1000L; // +1 year in advance - 1 day
                    break;
            }
        }
        else
        {
            maximumEndDateMillisForSchedule = System.currentTimeMillis() + 364 * 24 * 3600 * 1000L; // +1 year in advance - 1 day
        }

        return new Date(maximumEndDateMillisForSchedule);
    }


    /**
     * Returns the chosen start, or now while the start is still the -1 marker, so the bound
     * getters always work with a real time.
     */
    @NonNull
    private Timestamp getSelectedStartTimestamp()
    {
        return startTime.getTimeChooserTimestamp().getMillis() != -1L ? startTime.getTimeChooserTimestamp() : Timestamp.createFromNow();
    }

    @NonNull
    private Timestamp getSelectedEndTimestamp()
    {
        return endTime.getTimeChooserTimestamp().getMillis() != -1L ? endTime.getTimeChooserTimestamp() : Timestamp.createFromNow();
    }

    /**
     * Both times are notified because their formatted text depends on the schedule type: date and
     * time for simple, time only for periodic, and empty for always.
     */
    public void setScheduleType(@NonNull final ScheduleType scheduleType)
    {
        this.scheduleType.set(scheduleType);
        startTime.notifyChange();
        endTime.notifyChange();
    }

    @NonNull
    public ObservableString getDefinitionName()
    {
        return definitionName;
    }

    @NonNull
    public SpeedLimitObservable getSpeedLimit()
    {
        return speedLimitObservable;
    }

    @NonNull
    public ObservableBoolean getIsCurfewEnabled()
    {
        return isCurfewEnabled;
    }

    @NonNull
    public NotifyingObservableField<ScheduleType> getScheduleType()
    {
        return scheduleType;
    }

    @NonNull
    public ObservableScheduleTime getStartTime()
    {
        return startTime;
    }

    @NonNull
    public ObservableScheduleTime getEndTime()
    {
        return endTime;
    }

    @NonNull
    public ObservableBoolean getIsActivated()
    {
        return isActivated;
    }

    /**
     * Reports a change when the profile is new or any field differs from the original. The
     * schedule counts as changed only when it matches neither the original simple schedule nor,
     * through periodicSchedulesAreTheSame, the original periodic one. Curfew is compared against
     * an exact zero in the original limit, not a rounded one.
     */
    boolean isModified()
    {
        final DateInterval schedule = getSchedule();
        return originalSpeedAlertDefinition == null ||
                !Objects.equals(definitionName.get(), originalSpeedAlertDefinition.getDefinitionName()) ||
                !speedLimitObservable.getSpeedLimit().equals(originalSpeedAlertDefinition.getSpeedLimit()) ||
                isCurfewEnabled.get() != (originalSpeedAlertDefinition.getSpeedLimit().getValue(0) == 0) ||
                (
                        !Objects.equals(schedule, originalSpeedAlertDefinition.getSimpleSchedule()) &&
                                !periodicSchedulesAreTheSame(schedule)
                ) ||
                isActivated.get() != originalSpeedAlertDefinition.isActive();
    }

    /**
     * Despite the local variable's name, returns whether schedule matches the original periodic
     * schedule. It returns true when there is no original, false when schedule is null, not
     * periodic, or the original has no periodic schedule, and otherwise whatever OneTouchDateUtils
     * decides.
     */
    private boolean periodicSchedulesAreTheSame(@Nullable final DateInterval schedule)
    {
        boolean isModified = true;

        if (originalSpeedAlertDefinition != null)
        {
            final PeriodicDateInterval firstSchedule = originalSpeedAlertDefinition.getPeriodicSchedule();
            if (!(schedule instanceof PeriodicDateInterval))
            {
                isModified = false;
            }
            else
            {
                isModified = firstSchedule != null
                        && OneTouchDateUtils.periodicSchedulesAreTheSame(firstSchedule, (PeriodicDateInterval) schedule);
            }
        }
        return isModified;
    }

    @Nullable
    Weekdays getWeekdays()
    {
        return weekdays;
    }

    void setDefinitionName(@NonNull final String newDefinitionName)
    {
        this.definitionName.set(newDefinitionName);
    }

    void setSpeed(double valueInKM)
    {
        speedLimitObservable.updateValue(valueInKM);
    }

    /**
     * The speed limit observers are notified because getValue shows "0" while curfew is enabled.
     */
    void setCurfewActivated(final boolean isChecked)
    {
        this.isCurfewEnabled.set(isChecked);
        speedLimitObservable.notifyChange();
    }

    void setWeekdays(@NonNull final Weekdays weekdays)
    {
        this.weekdays = weekdays;
    }

    void setActive(boolean isActive)
    {
        isActivated.set(isActive);
    }

    boolean isNewProfile()
    {
        return originalSpeedAlertDefinition == null;
    }

    @Override
    public boolean isActive()
    {
        return isActivated.get();
    }

    /**
     * Returns null until both times are set. With weekdays present it builds a weekly, open-ended
     * periodic interval between the two times; otherwise it builds a plain interval. The schedule
     * type is not consulted here.
     */
    @Override
    @Nullable
    public DateInterval getSchedule()
    {
        DateInterval dateInterval = null;

        if (startTime.getTimeChooserTimestamp().getMillis() != -1L && endTime.getTimeChooserTimestamp().getMillis() != -1L)
        {
            if (weekdays != null)
            {
                dateInterval = new PeriodicDateInterval(Timestamp.from(DEFAULT_PERIODIC_SCHEDULE_VALID_FROM_MILLIS),
                        Timestamp.from(DEFAULT_PERIODIC_SCHEDULE_VALID_TO_MILLS), startTime.getTimeChooserTimestamp(),
                        endTime.getTimeChooserTimestamp(), DEFAULT_PERIODIC_SCHEDULE_WEEK_INTERVAL, weekdays);
            }
            else
            {
                dateInterval = new DateInterval(startTime.getTimeChooserTimestamp(), endTime.getTimeChooserTimestamp());
            }
        }

        return dateInterval;
    }

    /**
     * An inner class, so that its formatting can read the outer view model's scheduleType.
     */
    class ObservableScheduleTime extends MinMaxTimeChooserViewModel.ObservableTime
    {
        ObservableScheduleTime(@NonNull final Timestamp timestamp)
        {
            super(timestamp);
        }

        @NonNull
        @Override
        public final String getFormattedTimestamp()
        {
            // A time still at the -1 marker is displayed as the current time.
            long scheduleTimeMillis;
            if (getTimeChooserTimestamp().getMillis() != -1L)
            {
                scheduleTimeMillis = getTimeChooserTimestamp().getMillis();
            }
            else
            {
                scheduleTimeMillis = System.currentTimeMillis();
            }

            String timeString;

            if (scheduleType.get() == ScheduleType.simple)
            {
                timeString = OneTouchDateUtils.formatDepartureDate(getApplicationContext(), scheduleTimeMillis);
            }
            else if (scheduleType.get() == ScheduleType.periodic)
            {
                timeString = DateUtils.formatDateTime(getApplicationContext(), scheduleTimeMillis, DateUtils.FORMAT_SHOW_TIME);
            }
            else
            {
                timeString = "";
            }
            return timeString;
        }
    }

    /**
     * Bindable wrapper for the speed limit and the slider range; the range follows the user's unit
     * system, 5 to 150 for metric and 3 to 90 otherwise.
     */
    public class SpeedLimitObservable extends BaseObservable
    {
        private static final int MIN_SPEED_LIMIT_IN_MI_H = 3;
        private static final int MAX_SPEED_LIMIT_IN_MI_H = 90;
        private static final int MIN_SPEED_LIMIT_IN_KM_H = 5;
        private static final int MAX_SPEED_LIMIT_IN_KM_H = 150;
        @NonNull
        private SpeedMeasurement speedLimit;
        private int minSpeedLimit;
        private int maxSpeedLimit;

        SpeedLimitObservable(@NonNull SpeedMeasurement speedLimit)
        {
            this.speedLimit = speedLimit;
            final boolean isMetric = FormatterUtil.getTargetSystem() == FormatterUtil.TargetSystem.Metric;
            this.minSpeedLimit = isMetric ? MIN_SPEED_LIMIT_IN_KM_H : MIN_SPEED_LIMIT_IN_MI_H;
            this.maxSpeedLimit = isMetric ? MAX_SPEED_LIMIT_IN_KM_H : MAX_SPEED_LIMIT_IN_MI_H;
        }

        int getMinSpeedLimit()
        {
            return minSpeedLimit;
        }

        int getMaxSpeedLimit()
        {
            return maxSpeedLimit;
        }

        @NonNull
        SpeedMeasurement getSpeedLimit()
        {
            return speedLimit;
        }

        /**
         * The argument is truncated toward zero, clamped to this range and stored in the
         * formatter's target unit. In metric, for example, 200.7 becomes 200 and then 150, and 2.9
         * becomes 2 and then 5. It then notifies so bound text refreshes.
         */
        void updateValue(double valueInKM)
        {
            final int unit = new SpeedFormatter(speedLimit).getTargetUnit();
            int intValueInUnit = (int) valueInKM;
            intValueInUnit = Math.max(intValueInUnit, minSpeedLimit);
            intValueInUnit = Math.min(intValueInUnit, maxSpeedLimit);

            this.speedLimit = new SpeedMeasurement(intValueInUnit, unit);
            notifyChange();
        }

        /**
         * Shows "0" while curfew is enabled, leaving the stored limit unchanged so it reappears
         * once curfew is turned off.
         */
        @NonNull
        public String getValue()
        {
            if (isCurfewEnabled.get())
            {
                return "0";
            }
            else
            {
                return new SpeedFormatter(speedLimit).getFormattedValue(1);
            }
        }

        @NonNull
        public String getUnit()
        {
            final SpeedFormatter speedFormatter = new SpeedFormatter(speedLimit);
            return speedFormatter.getFormattedUnit();
        }
    }
}
