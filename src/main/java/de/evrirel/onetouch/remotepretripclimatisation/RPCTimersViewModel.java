/*
 * Holds the pre-trip climatisation timers for a vehicle on top of the shared departure-timer base,
 * limited to TIMER_3 and TIMER_4, which the UI shows as timer 1 and 2. The constructor derives the
 * initial heater source from an operation-list permission and the service report and hands it to
 * the settings view model. Report data is turned into one RPCTimerViewModel per expected timer,
 * and for sending, the view models are turned back into timer and profile maps. The disclaimer and
 * SPIN checks both look at the heater source of the next programmed timer and ask the service
 * about it.
 */
package de.evrirel.onetouch.remotepretripclimatisation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.disclaimer.EngineDisclaimerViewModel;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.remotedeparturetime.RDTHeaterSourceViewModel.RDTHeaterSource;
import de.evrirel.onetouch.remotedeparturetime.RDTTimerViewModel;
import de.evrirel.onetouch.remotedeparturetime.RDTTimersViewModel;
import de.evrirel.onetouch.spin.SpinCompletionHandler;
import de.evrirel.onetouch.spin.SpinViewModel;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.remotedeparturetime.RemoteDepartureTimeAction;
import de.ixmevex.mbb.remotedeparturetime.RemoteDepartureTimeService;
import de.ixmevex.mbb.remotedeparturetime.Timer;
import de.ixmevex.mbb.remotedeparturetime.TimerBasicSettings;
import de.ixmevex.mbb.remotedeparturetime.TimerId;
import de.ixmevex.mbb.remotedeparturetime.TimerProfile;
import de.ixmevex.mbb.remotedeparturetime.TimerProfileId;
import de.ixmevex.mbb.remotedeparturetime.TimersAndProfilesReport;
import de.ixmevex.mbb.rolesandrights.Parameter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class RPCTimersViewModel extends RDTTimersViewModel<RPCTimerViewModel> {

    /**
     * Icon per timer id; only the two RPC timers have an entry.
     */
    @NonNull
    static final Map<TimerId, Integer> TIMER_DRAWABLE_MAPPING = new HashMap<>();

    static {
        TIMER_DRAWABLE_MAPPING.put(TimerId.TIMER_3, R.drawable.icon_timer_1_small_24dp);
        TIMER_DRAWABLE_MAPPING.put(TimerId.TIMER_4, R.drawable.icon_timer_2_small_24dp);
    }

    /**
     * A TreeMap, so its key set iterates in TimerId's natural order; its keys are also this
     * class's default timer ids. Example: TIMER_3 maps to 1 and TIMER_4 maps to 2.
     */
    static final Map<TimerId, Integer> TIMER_NUMBER_MAPPING = new TreeMap<>();

    static {
        TIMER_NUMBER_MAPPING.put(TimerId.TIMER_3, 1);
        TIMER_NUMBER_MAPPING.put(TimerId.TIMER_4, 2);
    }

    @NonNull
    private final RPCTimerSettingsViewModel timerSettingsViewModel;

    RPCTimersViewModel(@NonNull Vehicle vehicle, @NonNull RemoteDepartureTimeService service) {
        super(vehicle, service);

        // Allowed by default when the parameter is absent; when present, only the value "1" allows
        // it. Example: value "0" gives false, so the heater source stays null.
        boolean heaterSourceSelectionAllowed = true;
        final Parameter heaterSourceSelectionAllowedParameter = getOperationListParameter("heaterSourceSelectionAllowed");
        if (heaterSourceSelectionAllowedParameter != null)
            heaterSourceSelectionAllowed = PARAMETER_GRANTED.equals(heaterSourceSelectionAllowedParameter.getValue());

        String heaterSourceModelRepresentation = null;

        // The report's heater source is only read when selection is allowed; a missing report or
        // settings also leaves null.
        if (heaterSourceSelectionAllowed) {
            final TimersAndProfilesReport report = service.getReport();
            if (report != null) {
                final TimerBasicSettings timerBasicSettings = report.getSettings();
                if (timerBasicSettings != null)
                    heaterSourceModelRepresentation = timerBasicSettings.getHeaterSource();
            }
        }

        final RDTHeaterSource heaterSource = RDTHeaterSource.fromModelState(heaterSourceModelRepresentation);
        final NotifyingObservableField<RDTHeaterSource> heaterSourceObservable = new NotifyingObservableField<>(heaterSource);

        // The settings view model gets the same observable, so its heater-source changes are seen
        // through this field.
        timerSettingsViewModel = new RPCTimerSettingsViewModel(service, heaterSourceObservable);
    }

    @Override
    public void didRefresh() {
        super.didRefresh();

        // The settings view model is told about the new report after the base refresh.
        timerSettingsViewModel.reportChanged();
    }

    @NonNull
    @Override
    protected Set<TimerId> getDefaultTimerIds() {
        // Returns the live key set of the static map, not a copy; removing from it would remove
        // entries from TIMER_NUMBER_MAPPING for every instance.
        return TIMER_NUMBER_MAPPING.keySet();
    }

    @Override
    protected Parameter getTimerCountOperationListParameter() {
        return getOperationListParameter("climateTimerCount");
    }

    @Nullable
    @Override
    public ActionType getPendingActionType(@Nullable RemoteDepartureTimeAction action) {
        ActionType actionType = null;

        if (action != null) {

            boolean pendingActionIsRelevant = false;

            Set<TimerId> pendingActionTimerIds = action.getTimerIds();

            if (pendingActionTimerIds != null) {

                Set<TimerId> validTimerIdsForRPC = getDefaultTimerIds();
                // Copied before retainAll because retainAll on the key set itself would strip
                // entries from the static map.
                Set<TimerId> timerIdIntersection = new HashSet<>(validTimerIdsForRPC);
                timerIdIntersection.retainAll(pendingActionTimerIds);

                pendingActionIsRelevant = timerIdIntersection.size() > 0;
            }

            if (pendingActionIsRelevant)
                actionType = ActionType.fromModelState(action.getActionType());
        }

        return actionType;
    }

    @NonNull
    RPCTimerSettingsViewModel getTimerSettingsViewModel() {
        return timerSettingsViewModel;
    }

    @NonNull
    @Override
    protected List<RPCTimerViewModel> createTimerViewModels(@Nullable TimersAndProfilesReport report) {

        // The list follows the iteration order of the report's timer map.
        List<RPCTimerViewModel> newTimerViewModels = new LinkedList<>();

        if (report != null) {

            Map<TimerId, Timer> timers = report.getTimers();
            Map<TimerProfileId, TimerProfile> profiles = report.getProfiles();

            // If either map is missing, no timer view models are built, even when timers exist.
            if (timers == null || profiles == null)
                return newTimerViewModels;

            for (Map.Entry<TimerId, Timer> timerEntry : timers.entrySet()) {

                TimerId timerId = timerEntry.getKey();
                Timer timer = timerEntry.getValue();

                // Null keys or values are skipped with a warning instead of building a view model
                // from them.
                if (timerId == null || timer == null) {
                    L.w("createTimerViewModels(): The timer id or the timer is null - this should never happen (properly the backend sends implausible/invalid data!");
                    continue;
                }

                TimerProfileId profileId = timer.getProfileId();

                Set<TimerId> expectedTimerIds = getExpectedTimerIds();
                // A timer is only shown if its id is expected and its profile id maps to a
                // non-null profile; containsKey alone would let a null profile through.
                boolean timerVMCanBeCreated = (expectedTimerIds.contains(timerId)) && profiles.containsKey(profileId) && profiles.get(profileId) != null;

                if (timerVMCanBeCreated) {

                    TimerProfile profile = profiles.get(profileId);

                    newTimerViewModels.add(new RPCTimerViewModel(getService(), timerId, timer, profileId, profile));
                }
            }
        }

        return newTimerViewModels;
    }

    @NonNull
    @Override
    protected RPCTimerViewModel createTimerViewModel(@NonNull TimerId timerId, @NonNull TimerProfileId profileId) {
        // Builds a view model from ids alone, without report data.
        return new RPCTimerViewModel(getService(), timerId, profileId);
    }

    @NonNull
    @Override
    protected Map<TimerProfileId, TimerProfile> buildProfilesMap() {

        // One entry per timer view model keyed by its profile id; if two timers share a profile
        // id, HashMap.put keeps the last one.
        Map<TimerProfileId, TimerProfile> profiles = new HashMap<>();

        for (RPCTimerViewModel timerViewModel : getTimerViewModels()) {
            TimerProfile profile = timerViewModel.createProfile();
            profiles.put(timerViewModel.getProfileId(), profile);
        }

        return profiles;
    }

    @NonNull
    @Override
    protected Map<TimerId, Timer> buildTimerMap() {

        // One entry per timer view model keyed by its timer id.
        Map<TimerId, Timer> timers = new HashMap<>();

        for (RPCTimerViewModel timerViewModel : getTimerViewModels()) {
            Timer timer = timerViewModel.createTimer();
            timers.put(timerViewModel.getTimerId(), timer);
        }

        return timers;
    }

    @Nullable
    @Override
    protected TimerBasicSettings getTimerBasicSettings() {
        // The basic settings come from the settings view model.
        return timerSettingsViewModel.getTimerBasicSettings();
    }

    @NonNull
    public NotifyingObservableBoolean getSettingsVisible() {
        return timerSettingsViewModel.getSettingsVisible();
    }

    @NonNull
    @Override
    public SpinViewModel getTimersSPinViewModel() {

        // A new SPIN view model is built on each call; the entered PIN is sent along with a
        // completion handler that wraps this same SPIN view model.
        String sPinMessage = getString(R.string.rpc_timer_send_spin_entry_prompt);

        SpinViewModel sPinViewModel = new SpinViewModel(sPinMessage) {
            @Override
            protected void onSpinEntered(@NonNull String sPin) {
                sendTimers(sPin, new SpinCompletionHandler(this));
            }
        };

        return sPinViewModel;
    }

    @NonNull
    @Override
    public EngineDisclaimerViewModel getTimersDisclaimerViewModel() {

        String disclaimerTitle = getString(R.string.rpc_disclaimer_title_text);
        String disclaimerConfirmationText = getString(R.string.rpc_disclaimer_accept_button_title);
        // Stays null when no timer is programmed, and is passed to the disclaimer as null.
        String nextTimerFormatted = null;

        RDTTimerViewModel nextProgrammedTimerViewModel = getNextProgrammedTimer();
        if (nextProgrammedTimerViewModel != null) {
            Context context = getApplicationContext();
            nextTimerFormatted = RDTTimerViewModel.formatDepartureTimerDate(context, nextProgrammedTimerViewModel);
        }

        return new EngineDisclaimerViewModel(disclaimerTitle, disclaimerConfirmationText, nextTimerFormatted);
    }

    @Override
    public boolean isSPINRequired() {
        // False when there is no next programmed timer, when it has no heater source, or when the
        // service throws MBBException, which is logged.
        boolean isSpinRequired = false;

        RPCTimerViewModel nextProgrammedTimerViewModel = getNextProgrammedTimer();
        if (nextProgrammedTimerViewModel != null) {

            RDTHeaterSource heaterSource = nextProgrammedTimerViewModel.getTimerHeaterSourceViewModel().getHeaterSource().get();
            if (heaterSource != null) {

                try {
                    isSpinRequired = getService().heaterSourceRequiresSecurePIN(heaterSource.toModelState());
                } catch (MBBException e) {
                    L.e(e, "isSPINRequired(): The operation is not permitted or parameter invalid, thus the check could not be done!");
                }
            }
        }

        return isSpinRequired;
    }

    @Override
    public boolean isDisclaimerRequired() {
        // False under the same cases as isSPINRequired; otherwise true only when the heater
        // source's operation has an "auxDisclaimerRequired" parameter with value "1".
        boolean isDisclaimerRequired = false;

        RPCTimerViewModel nextProgrammedTimerViewModel = getNextProgrammedTimer();
        if (nextProgrammedTimerViewModel != null) {

            RDTHeaterSource heaterSource = nextProgrammedTimerViewModel.getTimerHeaterSourceViewModel().getHeaterSource().get();
            if (heaterSource != null) {

                try {
                    Parameter disclaimerRequiredParameter = getService()
                            .getOperationForHeaterSource(heaterSource.toModelState())
                            .getParameter("auxDisclaimerRequired");
                    isDisclaimerRequired = operationIsSupported(disclaimerRequiredParameter);
                } catch (MBBException e) {
                    L.e(e, "isDisclaimerRequired(): The operation is not permitted or parameter invalid, thus the check could not be done!");
                }
            }
        }

        return isDisclaimerRequired;
    }

    /**
     * Null-safe: a missing parameter counts as not granted, and only the exact string "1" grants.
     */
    private boolean operationIsSupported(@Nullable Parameter parameter) {
        return parameter != null && PARAMETER_GRANTED.equals(parameter.getValue());
    }

    /**
     * Operation-list parameter values are compared against this string to decide if something is
     * granted.
     */
    private static final String PARAMETER_GRANTED = "1";
}
