/*
 * View model for one climatisation timer, built on RDTTimerViewModel. The constructor reads the
 * vehicle service's heaterSourceSelectionAllowed parameter to decide whether the profile's heater
 * source is used, then creates the heater source sub-view-model from that result. createTimer and
 * createProfile turn the current state into a single, climatisation-only Timer and TimerProfile.
 * isModified also counts a changed heater source, and the latest allowed departure date is capped
 * at a fixed number of days ahead.
 */
package de.evrirel.onetouch.remotepretripclimatisation;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.remotedeparturetime.RDTHeaterSourceViewModel;
import de.evrirel.onetouch.remotedeparturetime.RDTTimerViewModel;
import de.evrirel.onetouch.util.OneTouchDateUtils;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.common.Weekdays;
import de.ixmevex.mbb.remotedeparturetime.RemoteDepartureTimeService;
import de.ixmevex.mbb.remotedeparturetime.Timer;
import de.ixmevex.mbb.remotedeparturetime.TimerId;
import de.ixmevex.mbb.remotedeparturetime.TimerProfile;
import de.ixmevex.mbb.remotedeparturetime.TimerProfileId;
import de.ixmevex.mbb.rolesandrights.Parameter;
import de.ixmevex.mbb.rolesandrights.Service;
import de.ixmevex.utility.util.Timestamp;

import java.util.Calendar;
import java.util.Date;

public class RPCTimerViewModel extends RDTTimerViewModel {

    /**
     * Added to the end of the current day: a timer set today can depart at most up to the end of
     * the sixth day from now.
     */
    private static final int TIMER_MAXIMUM_FUTURE_DAYS = 6;

    @NonNull
    private final RPCTimerHeaterSourceViewModel timerHeaterSourceViewModel;

    RPCTimerViewModel(@NonNull final RemoteDepartureTimeService service, @NonNull final TimerId timerId, @NonNull final TimerProfileId profileId) {
        // Used when the timer and its profile do not exist yet. Both are passed on as null.
        this(service, timerId, null, profileId, null);
    }

    RPCTimerViewModel(@NonNull final RemoteDepartureTimeService service, @NonNull final TimerId timerId, @Nullable final Timer timer,
                      @NonNull final TimerProfileId profileId, @Nullable final TimerProfile profile) {
        super(timerId, timer, profileId, profile);

        // Looks up this service on its own vehicle by its id, so that parameters attached to the
        // vehicle's service entry can be read.
        final Service heaterSourceSelectionService = service.getVehicle().getService(service.getServiceId());

        final Parameter heaterSourceSelectionParameter;
        if (heaterSourceSelectionService != null) {
            heaterSourceSelectionParameter = heaterSourceSelectionService.getParameter("heaterSourceSelectionAllowed");
        } else {
            heaterSourceSelectionParameter = null;
        }

        final boolean heaterSourceSelectionAllowed;
        if (heaterSourceSelectionParameter != null) {
            // Only the exact string "1" allows selection. Any other value, including a null value,
            // disallows it.
            heaterSourceSelectionAllowed = "1".equals(heaterSourceSelectionParameter.getValue());
        } else {
            // Without the parameter, heater source selection is assumed to be allowed.
            heaterSourceSelectionAllowed = true;
        }

        final String heaterSourceModelRepresentation;
        // When selection is not allowed or there is no profile, fromModelState receives null.
        if (heaterSourceSelectionAllowed && profile != null) {
            heaterSourceModelRepresentation = profile.getHeaterSource();
        } else {
            heaterSourceModelRepresentation = null;
        }

        final RDTHeaterSourceViewModel.RDTHeaterSource heaterSource = RDTHeaterSourceViewModel.RDTHeaterSource.fromModelState(heaterSourceModelRepresentation);
        timerHeaterSourceViewModel = new RPCTimerHeaterSourceViewModel(service, heaterSource, heaterSourceSelectionAllowed);
    }

    @NonNull
    RPCTimerHeaterSourceViewModel getTimerHeaterSourceViewModel() {
        return timerHeaterSourceViewModel;
    }

    @Nullable
    public Drawable getTimerIcon() {
        // The icon resource id is looked up per timer id in a mapping shared with
        // RPCTimersViewModel.
        return ContextCompat.getDrawable(getApplicationContext(), RPCTimersViewModel.TIMER_DRAWABLE_MAPPING.get(getTimerId()));
    }

    @Nullable
    @Override
    public String getFormattedTimerNumber() {
        final TimerId timerId = getTimerId();
        final int timerNumber = RPCTimersViewModel.TIMER_NUMBER_MAPPING.get(timerId);

        return String.format(getString(R.string.rpc_timers_time_name_label_text), timerNumber);
    }

    @Override
    public boolean isModified() {
        final boolean rdtTimerModified = super.isModified();
        final boolean heaterSourceModified = isHeaterSourceModified();

        // Both checks are evaluated before they are combined, so the log line always shows both
        // results.
        final boolean isModified = rdtTimerModified || heaterSourceModified;

        L.d("isModified(): %s: rdtTimerModified = %s; isHeaterSourceModified = %s",
                getTimerId(), rdtTimerModified, heaterSourceModified);

        return isModified;
    }

    private boolean isHeaterSourceModified() {
        final boolean isHeaterSourceModified;
        final TimerProfile profile = getProfile();

        if (profile != null) {
            // Enum identity comparison between the current selection and the profile's stored
            // source. Without a profile, the timer counts as modified.
            isHeaterSourceModified = timerHeaterSourceViewModel.getHeaterSource().get() != RDTHeaterSourceViewModel.RDTHeaterSource.fromModelState(profile.getHeaterSource());
        } else {
            isHeaterSourceModified = true;
        }

        return isHeaterSourceModified;
    }

    @NonNull
    @Override
    protected Timer createTimer() {
        final TimerProfileId timerProfileId = getProfileId();
        // The timer is always of type single with no weekdays or separate time, so the departure
        // date timestamp carries both date and time.
        final String timerState = isProgrammed().get() ? "programmed" : "notProgrammed";
        final Timestamp departureDate = getDepartureDate().get();
        final Timestamp departureTime = null;
        final Weekdays weekdays = null;

        return new Timer(timerProfileId, timerState, "single", departureDate, departureTime, weekdays);
    }

    @NonNull
    @Override
    public TimerProfile createProfile() {
        // An existing profile keeps its name. Only a new one gets the default name.
        final TimerProfile existingProfile = getProfile();
        final String profileName;

        if (existingProfile != null) {
            profileName = existingProfile.getName();
        } else {
            profileName = defaultProfileName();
        }

        // The profile is always climatisation-only: charging is off and every charging and
        // night-rate value is null.
        final boolean chargingEnabled = false;
        final boolean climatisationEnabled = true;
        final Integer targetChargeLevel = null;
        final Boolean nightRateSystemActive = null;
        final Timestamp nightRateStart = null;
        final Timestamp nightRateEnd = null;
        final Integer maximumCurrent = null;

        // Uses the current selection from the heater source sub-view-model, not the value stored
        // in the profile.
        final RDTHeaterSourceViewModel.RDTHeaterSource heaterSource = timerHeaterSourceViewModel.getHeaterSource().get();
        final String heaterSourceModelRepresentation = RDTHeaterSourceViewModel.RDTHeaterSource.toModelState(heaterSource);

        return new TimerProfile(profileName, chargingEnabled, climatisationEnabled, targetChargeLevel, nightRateSystemActive, nightRateStart, nightRateEnd, maximumCurrent, heaterSourceModelRepresentation);
    }

    @NonNull
    @Override
    public Timestamp getMaximumDepartureDate() {
        // Recomputed from the clock on each call, so the upper bound moves forward as time passes.
        final Date currentDate = new Date();
        final Calendar maximumDateCalendar = OneTouchDateUtils.getEndOfDayCalender(currentDate);
        maximumDateCalendar.add(Calendar.DAY_OF_MONTH, TIMER_MAXIMUM_FUTURE_DAYS);

        return Timestamp.from(maximumDateCalendar);
    }
}
