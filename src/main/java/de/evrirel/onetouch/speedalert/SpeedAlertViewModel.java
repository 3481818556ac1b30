/*
 * Holds the state of the speed alert screen for one vehicle: an editable list of alert definitions
 * and a list of speed alert violations. The constructor reads the profile limits from the
 * service's operation parameters and builds a loadable that fetches violations. It then registers
 * an observer on that loadable and restores the violations saved with the vehicle. Each refresh
 * rebuilds the definitions from the service's acknowledged list and, if allowed, reloads
 * violations. The observer then replaces the violation list, keeps known read states, recounts
 * unread items and persists them. Edited definitions go back through sendDefinitions, and
 * viewDestroyed detaches the observer.
 */
package de.evrirel.onetouch.speedalert;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.alerts.ReadableAlertViolation;
import de.evrirel.onetouch.alertservices.AlertViolationViewModel;
import de.evrirel.onetouch.alertservices.DefaultAlertsViewModel;
import de.evrirel.onetouch.fragment.ListViewModel;
import de.evrirel.onetouch.login.OneTouchMbbWithoutResultFinishedCallback;
import de.evrirel.onetouch.observables.ObservableArrayList;
import de.evrirel.onetouch.util.loadables.LoadableWithResult;
import de.evrirel.onetouch.util.loadables.SimpleLoadableWithResult;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.evrirel.onetouch.vehicle.services.ServiceRequestSendingViewModel;
import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.logger.L;
import de.ixmevex.measurement.SpeedMeasurement;
import de.ixmevex.measurement.SpeedUnit;
import de.ixmevex.mbb.alerts.AlertActionType;
import de.ixmevex.mbb.alerts.SpeedAlertDefinition;
import de.ixmevex.mbb.alerts.SpeedAlertDefinitionList;
import de.ixmevex.mbb.alerts.SpeedAlertService;
import de.ixmevex.mbb.alerts.SpeedAlertViolation;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.rolesandrights.Parameter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class SpeedAlertViewModel extends DefaultAlertsViewModel<SpeedAlertService, SpeedAlertViolationViewModel>implements ServiceRequestSendingViewModel<SpeedAlertService>, ListViewModel<SpeedAlertDefinitionViewModel> {
    /**
     * Passed as the count to every getSpeedAlertViolations request made by violationsLoadable.
     */
    private static final int VIOLATIONS_LOAD_LIMIT_COUNT = 10;

    /**
     * Used when the operation list has no profileCount or activeProfileCount parameter.
     */
    private static final int MAX_PROFILES_LIMIT_FALLBACK = 10;
    private static final int MAX_ACTIVE_PROFILES_LIMIT_FALLBACK = 2;

    @NonNull
    private final ObservableList<SpeedAlertDefinitionViewModel> speedAlertDefinitionViewModelList = new ObservableArrayList<>();
    @NonNull
    private final ObservableBoolean isInEditMode = new ObservableBoolean();
    @NonNull
    private final ViolationsLoadableChangedCallback violationsLoadableChangedCallback = new ViolationsLoadableChangedCallback();

    /**
     * Starts without a result (null) and fetches violations on each reload; its results arrive in
     * ViolationsLoadableChangedCallback.
     */
    @NonNull
    private final LoadableWithResult<List<SpeedAlertViolation>, MBBException> violationsLoadable;

    public SpeedAlertViewModel(@NonNull Vehicle vehicle, @NonNull SpeedAlertService service) {
        super(vehicle, service);

        // Only allow violation deletion and reloading if the responsible operations are allowed.
        this.getIsDeleteViolationsAllowed().set(getService().isDeleteViolationsAllowed());
        this.getIsReloadViolationsAllowed().set(getService().isReloadViolationsAllowed());

        // The parameter value is parsed as a decimal integer, so "5" sets the maximum to 5, while
        // a non-numeric value throws NumberFormatException out of the constructor. Without the
        // parameter, the fallback of 10 applies.
        Parameter maxProfileCount = getOperationListParameter("profileCount");
        if (maxProfileCount != null) {
            Integer maxProfileCountValue = Integer.valueOf(maxProfileCount.getValue());
            getMaximumProfileCount().set(maxProfileCountValue);
        } else {
            getMaximumProfileCount().set(MAX_PROFILES_LIMIT_FALLBACK);
        }

        // Same parsing as above; without the parameter, at most 2 profiles may be active.
        Parameter maxActiveProfileCount = getOperationListParameter("activeProfileCount");
        if (maxActiveProfileCount != null) {
            Integer maxActiveProfileCountValue = Integer.valueOf(maxActiveProfileCount.getValue());
            getMaximumActiveProfileCount().set(maxActiveProfileCountValue);
        } else {
            getMaximumActiveProfileCount().set(MAX_ACTIVE_PROFILES_LIMIT_FALLBACK);
        }

        violationsLoadable = new SimpleLoadableWithResult<>(null, new LoadableWithResult.LoadingHandler<List<SpeedAlertViolation>, MBBException>() {
            @Override
            public void load(@NonNull AsyncCallback<List<SpeedAlertViolation>, MBBException> requestCallback) {
                getService().getSpeedAlertViolations(VIOLATIONS_LOAD_LIMIT_COUNT, requestCallback);
            }
        });

        // The observer is attached before any reload so the first result updates the list.
        // restoreViolations then fills the violation list from persisted data, so earlier
        // violations and their read states show before a network load.
        registerViolationsLoadableChangedCallback();
        restoreViolations();
    }

    @Override
    public void viewDestroyed() {
        // Detaches the observer registered in the constructor, so later loads stop updating this
        // view model once its view is gone.
        unregisterViolationsLoadableChangedCallback();
        super.viewDestroyed();
    }

    private void registerViolationsLoadableChangedCallback() {
        violationsLoadable.addLoadableObserver(violationsLoadableChangedCallback);
    }

    private void unregisterViolationsLoadableChangedCallback() {
        violationsLoadable.removeLoadableObserver(violationsLoadableChangedCallback);
    }

    @NonNull
    @Override
    public void markAllViolationsRead() {
        // Persists after the superclass has changed the read flags, so the read state survives
        // through restoreViolations.
        super.markAllViolationsRead();
        persistViolations();
    }

    @Override
    public void didRefresh() {
        // Discards unsent local edits to definitions by rebuilding them from the acknowledged
        // list. Violations reload only when the service allows it; otherwise the current list
        // stays.
        resetAlertDefinitions();
        if (getIsReloadViolationsAllowed().get()) {
            reloadViolations();
        }
    }

    void resetAlertDefinitions() {
        // A null acknowledged list leaves the definition list empty and the active count at 0.
        // Three definitions with two of them active add three view models and set the active count
        // to 2.
        SpeedAlertDefinitionList acknowledgedDefinitionList = getService().getAcknowledgedDefinitionList();

        speedAlertDefinitionViewModelList.clear();
        int activeDefinitionCount = 0;
        if (acknowledgedDefinitionList != null) {
            for (SpeedAlertDefinition speedAlertDefinition : acknowledgedDefinitionList.getDefinitions()) {
                speedAlertDefinitionViewModelList.add(new SpeedAlertDefinitionViewModel(speedAlertDefinition));
                if (speedAlertDefinition.isActive()) {
                    activeDefinitionCount++;
                }
            }
        }
        getActiveProfileCount().set(activeDefinitionCount);
    }

    private void reloadViolations() {
        violationsLoadable.reload();
    }

    boolean anySpeedAlertDefinitionWasChanged() {
        // A size difference alone counts as a change, for example 2 local entries against 3
        // acknowledged after a deletion. With equal sizes, the first view model whose isModified
        // returns true counts as a change.
        SpeedAlertDefinitionList acknowledgedDefinitionList = getService().getAcknowledgedDefinitionList();

        int acknowledgedDefinitionsCount = 0;
        if (acknowledgedDefinitionList != null) {
            acknowledgedDefinitionsCount = acknowledgedDefinitionList.getDefinitions().size();
        }

        boolean profilesCountChanged = speedAlertDefinitionViewModelList.size() != acknowledgedDefinitionsCount;
        boolean profilesWereModified = false;

        if (!profilesCountChanged) {
            for (SpeedAlertDefinitionViewModel speedDefinitionViewModel : speedAlertDefinitionViewModelList) {
                if (speedDefinitionViewModel.isModified()) {
                    profilesWereModified = true;
                    break;
                }
            }
        } else {
            profilesWereModified = true;
        }

        return profilesWereModified;
    }

    void sendDefinitions() {
        // Loading stays true until the service callback reaches completeRequest.
        isLoading().set(true);
        List<SpeedAlertDefinition> speedAlertDefinitionList = new ArrayList<>();
        for (SpeedAlertDefinitionViewModel definition : speedAlertDefinitionViewModelList) {
            // Each definition is rebuilt from its view model in list order. With curfew enabled,
            // the speed limit sent is 0 km/h; otherwise it is the view model's own speed limit.
            speedAlertDefinitionList.add(new SpeedAlertDefinition(definition.getDefinitionName().get(), definition.isActive(),
                    definition.getIsCurfewEnabled().get() ? new SpeedMeasurement(0, SpeedUnit.KM_PER_H) : definition.getSpeedLimit().getSpeedLimit(), definition.getSchedule()));
        }
        Context context = getApplicationContext();
        getService().sendDefinitions(speedAlertDefinitionList, new OneTouchMbbWithoutResultFinishedCallback(context) {
            @Override
            public void requestFinished(@Nullable MBBException exception) {
                completeRequest(exception, false);
            }
        });
    }

    @Override
    @Nullable
    public String getLocalizedSuccessTitle() {
        // Every action type, including SET_DEFINITION_LIST, maps to the same banner title. A null
        // pending action logs a warning and returns an empty string.
        String localizedSuccessTitle = "";

        AlertActionType alertActionType = getPendingActionTypeObservable().get();
        if (alertActionType != null) {
            switch (alertActionType) {
                case SET_DEFINITION_LIST:
                default:
                    localizedSuccessTitle = getString(R.string.alerts_pending_action_success_banner_title);
                    break;
            }
        } else {
            L.w("getLocalizedErrorTitle(): The AlertActionType is null. This should never happen!");
        }
        return localizedSuccessTitle;
    }

    @Override
    @Nullable
    public String getLocalizedErrorTitle() {
        // Same mapping as the success title: it returns the speed alert error text, or an empty
        // string when no action is pending.
        String localizedErrorTitle = "";

        AlertActionType alertActionType = getPendingActionTypeObservable().get();
        if (alertActionType != null) {
            switch (alertActionType) {
                case SET_DEFINITION_LIST:
                default:
                    localizedErrorTitle = getString(R.string.alerts_pending_action_error_speedalert);
                    break;
            }
        } else {
            L.w("getLocalizedErrorTitle(): The AlertActionType is null. This should never happen!");
        }
        return localizedErrorTitle;
    }

    @Override
    public void updateHasInitialData() {
        // Initial data counts as present once the service holds an acknowledged definition list,
        // even an empty one.
        final boolean hasData = getService().getAcknowledgedDefinitionList() != null;
        hasInitialData().set(hasData);
    }

    private void persistViolations() {
        // Stores each violation's original model with its current unread flag, in list order, and
        // replaces the vehicle's persisted violations with this list.
        List<ReadableAlertViolation<SpeedAlertViolation>> persistedViolations = new ArrayList<>();
        for (SpeedAlertViolationViewModel alertViolationViewModel : getAlertViolationList()) {
            SpeedAlertViolation modelRepresentation = alertViolationViewModel.getOriginalModelRepresentation();
            boolean isUnread = alertViolationViewModel.getIsUnread().get();
            ReadableAlertViolation<SpeedAlertViolation> readableAlertViolation = new ReadableAlertViolation<>(modelRepresentation, isUnread);
            persistedViolations.add(readableAlertViolation);
        }
        getVehicle().getPersistedVehicleData().setSpeedAlertViolations(persistedViolations);
    }

    private void restoreViolations() {
        // Runs from the constructor. With nothing persisted (null), no list is touched. Each
        // restored entry keeps the unread flag it was saved with.
        List<ReadableAlertViolation<SpeedAlertViolation>> speedAlertViolations = getVehicle().getPersistedVehicleData().getSpeedAlertViolations();
        if (speedAlertViolations != null) {
            getSpeedAlertDefinitionViewModelList().clear();
            for (ReadableAlertViolation<SpeedAlertViolation> violation : speedAlertViolations) {
                getAlertViolationList().add(new SpeedAlertViolationViewModel(violation.getAlertViolation(), violation.isUnread()));
            }
        }
    }

    /**
     * Used by the list view to inform the view model that the user deleted some of its items.
     *
     * @param deletedDefinitionItems The deleted items of the list view
     */
    void definitionItemsDeleted(@NonNull Collection<SpeedAlertDefinitionViewModel> deletedDefinitionItems) {
        speedAlertDefinitionViewModelList.removeAll(deletedDefinitionItems);
    }

    @Override
    public void violationItemsDeleted(@NonNull Collection<SpeedAlertViolationViewModel> deletedViolationItems) {
        isLoading().set(true);

        // The latch starts at one per deleted item, so await returns only after every delete
        // callback has counted down. With an empty collection it returns at once.
        final CountDownLatch violationDeleteLatch = new CountDownLatch(deletedViolationItems.size());
        // Collects failures from the callbacks; only the first is reported.
        final List<MBBException> occuredErrors = new ArrayList<>();

        for (AlertViolationViewModel violationViewModel : deletedViolationItems) {
            SpeedAlertViolationViewModel speedAlertViolationViewModel = (SpeedAlertViolationViewModel) violationViewModel;
            SpeedAlertViolation speedAlertViolationModelRepresentation = speedAlertViolationViewModel.getOriginalModelRepresentation();
            Context context = getApplicationContext();

            getService().deleteAlertViolation(speedAlertViolationModelRepresentation, new OneTouchMbbWithoutResultFinishedCallback(context) {
                @Override
                public void requestFinished(@Nullable MBBException mbbException) {
                    if (mbbException != null) {
                        L.e(mbbException, "violationItemsDeleted(): An error is occured while delete the violations!");
                        occuredErrors.add(mbbException);
                    }
                    violationDeleteLatch.countDown();
                }
            });
        }

        // Blocks the calling thread until all delete requests finish. If interrupted, it logs and
        // continues with the errors gathered so far.
        try {
            violationDeleteLatch.await();
        } catch (InterruptedException e) {
            L.e(e, "violationItemsDeleted(): The latch got interrupted while waiting for all violations delete calls to finish!");
        }

        isLoading().set(false);
        // Items leave the list only when every delete succeeded. A single failure keeps all of
        // them and sets the first error as the refresh error.
        if (occuredErrors.isEmpty()) {
            getAlertViolationList().removeAll(deletedViolationItems);
            getRequestCompleteSignal().emitSignal();
        } else {
            getRefreshError().set(occuredErrors.get(0));
        }

        // Reloads in both outcomes, so the list follows the server even after partial deletions.
        violationsLoadable.reload();
    }

    @Override
    @NonNull
    public ObservableList<SpeedAlertDefinitionViewModel> getItems() {
        // Same list as getSpeedAlertDefinitionViewModelList, exposed to the list view.
        return speedAlertDefinitionViewModelList;
    }

    @NonNull
    public ObservableList<SpeedAlertDefinitionViewModel> getSpeedAlertDefinitionViewModelList() {
        return speedAlertDefinitionViewModelList;
    }

    @Override
    @NonNull
    public ObservableBoolean getIsInEditMode() {
        return isInEditMode;
    }

    @Override
    public void clearState() {
        // Clears only the definitions; violations and their persisted copy stay.
        speedAlertDefinitionViewModelList.clear();
    }

    /**
     * Listen to changes in the list of alert violation models and adapt and persist the view model accordingly.
     */
    private class ViolationsLoadableChangedCallback implements LoadableWithResult.LoadableObserver<List<SpeedAlertViolation>> {
        @Override
        public void loadableDidChange(@Nullable List<SpeedAlertViolation> speedAlertViolations) {
            // A null result, such as the loadable's initial state, leaves the current list and
            // unread count unchanged.
            if (speedAlertViolations != null) {
                // View models are built before the list is cleared because
                // buildSpeedAlertViolationViewModels looks up each id in the current list to keep
                // its read state. Clearing first would mark every violation unread.
                List<SpeedAlertViolationViewModel> violationViewModels = buildSpeedAlertViolationViewModels(speedAlertViolations);
                getAlertViolationList().clear();
                getAlertViolationList().addAll(violationViewModels);

                int unreadViolationCount = 0;
                // Example: three loaded violations, one already known and read and two new, give
                // an unread count of 2.
                for (AlertViolationViewModel alertViolationViewModel : getAlertViolationList()) {
                    if (alertViolationViewModel.getIsUnread().get()) {
                        unreadViolationCount++;
                    }
                }
                getUnreadViolationsCount().set(unreadViolationCount);

                persistViolations();
            }
        }

        @NonNull
        private List<SpeedAlertViolationViewModel> buildSpeedAlertViolationViewModels(@NonNull List<SpeedAlertViolation> speedAlertViolations) {
            List<SpeedAlertViolationViewModel> violationViewModels = new ArrayList<>();
            for (SpeedAlertViolation violation : speedAlertViolations) {
                // An already known violation keeps its read state; a new one counts as unread.
                AlertViolationViewModel existingViolationViewModel = getViolationViewModelForId(violation.getId());
                boolean isUnread = existingViolationViewModel == null || existingViolationViewModel.getIsUnread().get();

                SpeedAlertViolationViewModel alertViolationViewModel = new SpeedAlertViolationViewModel(violation, isUnread);
                violationViewModels.add(alertViolationViewModel);
            }
            return violationViewModels;
        }

        /**
         * Retrieve the SpeedAlertViolationViewModel with the specified id from the list managed by the SpeedAlertViewModel.
         *
         * @param id Id of the SpeedAlertViolationViewModel that is to be found.
         * @return Found SpeedAlertViolationViewModel or null.
         */
        @Nullable
        private AlertViolationViewModel getViolationViewModelForId(@NonNull String id) {
            AlertViolationViewModel resultingViolationViewModel = null;
            // Scans the whole list without stopping, so if several entries share an id, the last
            // one is returned.
            for (AlertViolationViewModel violationViewModel : getAlertViolationList()) {
                if (id.equals(violationViewModel.getId().get())) {
                    resultingViolationViewModel = violationViewModel;
                }
            }
            return resultingViolationViewModel;
        }
    }
}
