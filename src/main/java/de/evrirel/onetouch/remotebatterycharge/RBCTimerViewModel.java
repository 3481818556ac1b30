/*
 * Extends the shared departure timer model with the state a charge timer edits: a weekday
 * selection view model, a night-rate flag and a climatisation flag, each seeded from the given
 * timer and profile. isModified compares these with the loaded timer and profile on top of the
 * base check, while createTimer and createProfile turn the edited state back into model objects.
 * getMaximumDepartureDate bounds the departure pickers, and the timer icon and number are looked
 * up by timer id in static mappings of RBCTimersViewModel.
 */
package de.evrirel.onetouch.remotebatterycharge;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.fragment.WeekdaySelectionFragment;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.remotedeparturetime.RDTTimerViewModel;
import de.evrirel.onetouch.util.OneTouchDateUtils;
import de.ixmevex.mbb.common.Weekdays;
import de.ixmevex.mbb.remotedeparturetime.Timer;
import de.ixmevex.mbb.remotedeparturetime.TimerId;
import de.ixmevex.mbb.remotedeparturetime.TimerProfile;
import de.ixmevex.mbb.remotedeparturetime.TimerProfileId;
import de.ixmevex.utility.util.Timestamp;

import java.util.Calendar;
import java.util.Date;

/**
 * Timer view model for battery charging: single or cyclic (on the selected weekdays) charge
 * timers, with the night rate and the electric climatisation of the timer's profile.
 */
public class RBCTimerViewModel extends RDTTimerViewModel {

    /**
     * Departure dates may lie up to the end of today plus this many days.
     */
    private static final int TIMER_MAXIMUM_FUTURE_DAYS = 6;

    @NonNull
    private final WeekdaySelectionFragment.WeekdaySelectionViewModel weekdaySelectionViewModel;
    @NonNull
    private final NotifyingObservableBoolean nightRateActive = new NotifyingObservableBoolean();
    @NonNull
    private final NotifyingObservableBoolean isElectricClimatisationEnabled = new NotifyingObservableBoolean();

    /**
     * For a timer with no loaded data: the no-argument weekday model is used and both flags start
     * false.
     */
    RBCTimerViewModel(@NonNull TimerId timerId, @NonNull TimerProfileId profileId) {
        this(timerId, null, profileId, null);
    }

    RBCTimerViewModel(@NonNull TimerId timerId, @Nullable Timer timer, @NonNull TimerProfileId profileId, @Nullable TimerProfile profile) {
        super(timerId, timer, profileId, profile);
        final Weekdays weekdays = timer != null ? timer.getWeekDays() : null;
        weekdaySelectionViewModel = weekdays != null
                ? new WeekdaySelectionFragment.WeekdaySelectionViewModel(weekdays)
                : new WeekdaySelectionFragment.WeekdaySelectionViewModel();
        // A null night-rate value in the profile counts as false, since Boolean.TRUE.equals
        // rejects null.
        nightRateActive.set(profile != null && Boolean.TRUE.equals(profile.getNightRateActive()));
        isElectricClimatisationEnabled.set(profile != null && profile.isOperationClimatisation());
    }

    @NonNull
    public WeekdaySelectionFragment.WeekdaySelectionViewModel getWeekdaySelectionViewModel() {
        return weekdaySelectionViewModel;
    }

    @NonNull
    public NotifyingObservableBoolean getNightRateActive() {
        return nightRateActive;
    }

    @NonNull
    public NotifyingObservableBoolean isElectricClimatisationEnabled() {
        return isElectricClimatisationEnabled;
    }

    @Nullable
    public Drawable getTimerIcon() {
        // The drawable resource is chosen by timer id and loaded with the application context.
        return ContextCompat.getDrawable(getApplicationContext(), RBCTimersViewModel.TIMER_DRAWABLE_MAPPING.get(getTimerId()));
    }

    @Nullable
    @Override
    public String getFormattedTimerNumber() {
        // The mapped number for this timer id fills the format argument of the label string.
        final int timerNumber = RBCTimersViewModel.TIMER_NUMBER_MAPPING.get(getTimerId());
        return String.format(getString(R.string.rpc_timers_time_name_label_text), timerNumber);
    }

    @Override
    public boolean isModified() {
        final TimerProfile profile = getProfile();
        final Timer timer = getTimer();
        if (profile == null || timer == null) {
            // With no loaded timer or profile there is nothing to compare against, so the timer
            // counts as modified.
            return true;
        }
        // Uses the constructor's null rule, so a null night rate left off is not reported as a
        // change.
        final boolean profileModified = nightRateActive.get() != Boolean.TRUE.equals(profile.getNightRateActive())
                || isElectricClimatisationEnabled.get() != profile.isOperationClimatisation();
        // Weekdays count only for cyclic timers; for a single timer a differing weekday selection
        // is ignored.
        final boolean weekdaysModified = getFrequency().get() == RDTFrequency.CYCLIC
                && !weekdaySelectionViewModel.getWeekdays().getWeekdays().equals(timer.getWeekDays());
        return super.isModified() || profileModified || weekdaysModified;
    }

    /**
     * A single timer carries its departure date, a cyclic one its departure time and weekdays.
     */
    @NonNull
    @Override
    protected Timer createTimer() {
        final RDTFrequency frequency = getFrequency().get();
        final boolean cyclic = frequency == RDTFrequency.CYCLIC;
        final String timerState = isProgrammed().get() ? "programmed" : "notProgrammed";
        final Timestamp departure = getDepartureDate().get();
        // The one departure timestamp goes into the date slot for a single timer and into the time
        // slot for a cyclic one; the unused slot, and the weekdays of a single timer, are null.
        return new Timer(getProfileId(), timerState, RDTFrequency.Companion.toModel(frequency),
                cyclic ? null : departure,
                cyclic ? departure : null,
                cyclic ? weekdaySelectionViewModel.getWeekdays().getWeekdays() : null);
    }

    /**
     * Charging profile; what this screen does not edit is kept from the existing profile.
     */
    @NonNull
    @Override
    public TimerProfile createProfile() {
        final TimerProfile existing = getProfile();
        // An existing profile keeps its name; a new one gets defaultProfileName.
        final String profileName = existing != null ? existing.getName() : defaultProfileName();
        // The second argument is always true; charge level, night-rate window, maximum current and
        // heater source are copied from the existing profile, or left null when there is none.
        return new TimerProfile(profileName, true, isElectricClimatisationEnabled.get(),
                existing != null ? existing.getTargetChargeLevel() : null,
                nightRateActive.get(),
                existing != null ? existing.getNightRateStart() : null,
                existing != null ? existing.getNightRateEnd() : null,
                existing != null ? existing.getMaximumChargeCurrent() : null,
                existing != null ? existing.getHeaterSource() : null);
    }

    @NonNull
    @Override
    public Timestamp getMaximumDepartureDate() {
        final Calendar maximumDateCalendar = OneTouchDateUtils.getEndOfDayCalender(new Date());
        // Example: opened at 10:00 on a Monday, the end of Monday plus six days gives the end of
        // Sunday.
        maximumDateCalendar.add(Calendar.DAY_OF_MONTH, TIMER_MAXIMUM_FUTURE_DAYS);
        return Timestamp.from(maximumDateCalendar);
    }
}
