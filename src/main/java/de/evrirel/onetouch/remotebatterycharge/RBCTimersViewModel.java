/*
 * Narrows the shared departure-time timer logic of RDTTimersViewModel to the two charge timers. It
 * turns a report of timers and profiles into RBCTimerViewModel rows, and for sending it collects
 * only the modified rows back into timer and profile maps. The static maps tie each charge timer
 * id to an icon and to a display number, and the number map's keys also serve as the default timer
 * ids. Pending actions count only when they touch one of those ids. SPIN, disclaimer and basic
 * settings are all switched off, and at most two timers may be active.
 */
package de.evrirel.onetouch.remotebatterycharge;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.disclaimer.EngineDisclaimerViewModel;
import de.evrirel.onetouch.remotedeparturetime.RDTTimersViewModel;
import de.evrirel.onetouch.spin.SpinViewModel;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.ixmevex.logger.L;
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

public class RBCTimersViewModel extends RDTTimersViewModel<RBCTimerViewModel>
{
    /**
     * Icon resource for each charge timer id, filled once in the static block below.
     */
    @NonNull static final Map<TimerId, Integer> TIMER_DRAWABLE_MAPPING = new HashMap<TimerId, Integer>();

    static
    {
        TIMER_DRAWABLE_MAPPING.put(TimerId.TIMER_1, R.drawable.icon_timer_1_small_24dp);
        TIMER_DRAWABLE_MAPPING.put(TimerId.TIMER_2, R.drawable.icon_timer_2_small_24dp);
    }

    /**
     * A TreeMap keeps its keys in TimerId's natural ordering, so the default id set iterates in
     * that order.
     */
    static final Map<TimerId, Integer> TIMER_NUMBER_MAPPING = new TreeMap<TimerId, Integer>();

    static
    {
        TIMER_NUMBER_MAPPING.put(TimerId.TIMER_1, 1);
        TIMER_NUMBER_MAPPING.put(TimerId.TIMER_2, 2);
    }

    RBCTimersViewModel(@NonNull Vehicle vehicle, @NonNull RemoteDepartureTimeService remoteDepartureTimeService)
    {
        super(vehicle, remoteDepartureTimeService);
    }

// ============================================================================================================================
// region RBC specific

    @Override @Nullable protected Parameter getTimerCountOperationListParameter()
    {
        // Reads the timer count from the operation list entry named chargeTimerCount; the result
        // may be null.
        return getOperationListParameter("chargeTimerCount");
    }

    @Override @NonNull protected Set<TimerId> getDefaultTimerIds()
    {
        // Returns a key-set view backed by the static map, not a copy, which is why
        // getPendingActionType copies it before calling retainAll.
        return TIMER_NUMBER_MAPPING.keySet();
    }

    /**
     * Returns an action type only for pending actions that touch a charge timer. Example: an
     * action on TIMER_2 alone intersects {TIMER_1, TIMER_2} in one element, so its model state is
     * mapped; an action without timer ids, or without either of those ids, yields null.
     */
    @Override @Nullable public ActionType getPendingActionType(@Nullable RemoteDepartureTimeAction action)
    {
        ActionType actionType = null;
        if (action != null)
        {
            boolean pendingActionIsRelevant = false;

            Set<TimerId> pendingActionTimerIds = action.getTimerIds();
            if (pendingActionTimerIds != null)
            {
                Set<TimerId> validTimerIdsForRBC = getDefaultTimerIds();
                // Copied first because retainAll on the key-set view would remove entries from the
                // static mapping.
                Set<TimerId> timerIdIntersection = new HashSet<TimerId>(validTimerIdsForRBC);
                timerIdIntersection.retainAll(pendingActionTimerIds);

                pendingActionIsRelevant = timerIdIntersection.size() > 0;
            }

            if (pendingActionIsRelevant)
            {
                actionType = ActionType.fromModelState(action.getActionType());
            }
        }
        return actionType;
    }

// endregion
// ============================================================================================================================

// ============================================================================================================================
// <editor-fold defaultstate="collapsed" desc="Creation of and operation on TimerViewModels">

    @Override @NonNull protected List<RBCTimerViewModel> createTimerViewModels(@Nullable TimersAndProfilesReport scheduledTimers)
    {
        // Builds one row per timer whose id is expected and whose profile is present and non-null.
        // Timers failing either test are dropped without a log, while null ids or timers are
        // logged. A null report, timer map or profile map gives an empty list, and the rows follow
        // the iteration order of the report's timer map.
        List<RBCTimerViewModel> newTimerViewModels = new LinkedList<RBCTimerViewModel>();

        if (scheduledTimers != null)
        {
            Map<TimerId, Timer> timers = scheduledTimers.getTimers();
            Map<TimerProfileId, TimerProfile> profiles = scheduledTimers.getProfiles();

            if (timers != null && profiles != null)
            {
                for (Map.Entry<TimerId, Timer> timersMapEntry : timers.entrySet())
                {
                    TimerId timerId = timersMapEntry.getKey();
                    Timer timer = timersMapEntry.getValue();

                    if (timerId != null && timer != null)
                    {
                        TimerProfileId profileId = timer.getProfileId();

                        Set<TimerId> expectedTimerIds = getExpectedTimerIds();
                        boolean timerIsAvailableInViewModel = expectedTimerIds.contains(timerId);

                        // Checking both containsKey and get is needed because a map can hold a
                        // null value under a present key.
                        boolean profileIsAvailableInViewModel = profiles.containsKey(profileId) && profiles.get(profileId) != null;
                        if (timerIsAvailableInViewModel && profileIsAvailableInViewModel)
                        {
                            TimerProfile profile = profiles.get(profileId);
                            RBCTimerViewModel newTimerViewModel = new RBCTimerViewModel(timerId, timer, profileId, profile);

                            newTimerViewModels.add(newTimerViewModel);
                        }
                    }
                    else
                    {
                        L.w("createTimerViewModels(): The timer id or the timer is null - this should never happen (properly the backend sends implausible/invalid data!");
                    }
                }
            }
        }

        return newTimerViewModels;
    }

    @Override @NonNull protected RBCTimerViewModel createTimerViewModel(@NonNull TimerId timerId, @NonNull TimerProfileId profileId)
    {
        // Creates a row from the two ids alone, without any timer or profile data from a report.
        return new RBCTimerViewModel(timerId, profileId);
    }

    @Override @NonNull protected Map<TimerProfileId, TimerProfile> buildProfilesMap()
    {
        // Only modified rows contribute, keyed by each row's profile id. If two modified rows
        // share a profile id, the later row's profile replaces the earlier one.
        Map<TimerProfileId, TimerProfile> profiles = new HashMap<TimerProfileId, TimerProfile>();

        for (RBCTimerViewModel timerViewModel : getTimerViewModels())
        {
            if (timerViewModel.isModified())
            {
                TimerProfile profile = timerViewModel.createProfile();
                profiles.put(timerViewModel.getProfileId(), profile);
            }
        }

        return profiles;
    }

    @NonNull @Override protected Map<TimerId, Timer> buildTimerMap()
    {
        // As in buildProfilesMap, unmodified timers are left out, so an empty map means that no
        // timer changed.
        Map<TimerId, Timer> timer = new HashMap<TimerId, Timer>();

        for (RBCTimerViewModel timerViewModel : getTimerViewModels())
        {
            if (timerViewModel.isModified())
            {
                Timer newTimer = timerViewModel.createTimer();
                timer.put(timerViewModel.getTimerId(), newTimer);
            }
        }

        return timer;
    }

// </editor-fold>
// ============================================================================================================================

    @Nullable @Override protected TimerBasicSettings getTimerBasicSettings()
    {
        // Not provided
        return null;
    }

    @Override protected int getMaximumNumberOfActiveTimers()
    {
        // Fixed maximum of two charge timers
        return 2;
    }

    @Override public boolean isSPINRequired()
    {
        // No SPIN needed for charge timers
        return false;
    }

    @Override public boolean isDisclaimerRequired()
    {
        // No disclaimer for charge timers
        return false;
    }

    @Override @Nullable public SpinViewModel getTimersSPinViewModel()
    {
        // No SPIN for charge timers
        return null;
    }

    @Override @Nullable public EngineDisclaimerViewModel getTimersDisclaimerViewModel()
    {
        // No disclaimer for charge timers
        return null;
    }
}
