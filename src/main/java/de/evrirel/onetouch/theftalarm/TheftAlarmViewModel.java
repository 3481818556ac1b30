/*
 * Combines an optional DWA child view model and an optional VTS child view model into one
 * aggregate for the theft alarm screen. The constructor creates only the children whose services
 * were passed and registers them with the parent's pending-action, refresh and nested lists.
 * initializeCallback then subscribes to the children's alert and status fields so that latestAlert
 * always shows the alert that takes priority. The aggregate overrides work out initial data,
 * enabled state and deactivation reason from the children, and VTS setup availability counts as
 * both data and enabled. Getters fall back to new observables, a local label or empty strings when
 * VTS is absent.
 */
package de.evrirel.onetouch.theftalarm;

import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.evrirel.onetouch.vehicle.services.PendingActionRefreshableVehicleServiceAggregateViewModel;
import de.evrirel.onetouch.vehicle.services.PendingActionVehicleViewModel;
import de.evrirel.onetouch.vehiclestatusreport.VSRBodyStatusViewModel;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.theftalarm.TheftAlarmService;
import de.ixmevex.mbb.vehicletracking.VehicleTrackingActionType;
import de.ixmevex.mbb.vehicletracking.VehicleTrackingService;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver;

public class TheftAlarmViewModel extends PendingActionRefreshableVehicleServiceAggregateViewModel<EmptyViewModelObserver, VehicleTrackingActionType> {
    /**
     * Alert shown by the screen. It is written only by the callbacks built in initializeCallback
     * and is reset to null in clearState.
     */
    @NonNull
    private final NotifyingObservableField<TheftAlarmAlertViewModel> latestAlert;

    @NonNull
    private final de.evrirel.onetouch.vehiclestatusreport.VSRBodyStatusViewModel vsrBodyStatusViewModel;

    @Nullable
    private final DWAViewModel dwaViewModel;

    @Nullable
    private final VTSViewModel vtsViewModel;

    /**
     * Fallback label that getVtsEnabledModeLabel returns when there is no VTS child. Nothing here
     * sets it except clearState.
     */
    @NonNull
    private final ObservableString vtsEnabledModeLabel = new ObservableString();

    /**
     * Reused holder whose text getVtsSetupModeLabel rewrites on every call, so bindings keep
     * observing the same instance.
     */
    @NonNull
    private final ObservableString vtsSetupModeLabel = new ObservableString();

    public TheftAlarmViewModel(@NonNull Vehicle vehicle, @Nullable TheftAlarmService theftAlarmService, @Nullable VehicleTrackingService vehicleTrackingService, @NonNull de.evrirel.onetouch.vehiclestatusreport.VSRBodyStatusViewModel vsrBodyStatusViewModel) {
        super(vehicle);

        latestAlert = new NotifyingObservableField<>();

        this.vsrBodyStatusViewModel = vsrBodyStatusViewModel;

        // A null service means that feature is absent, so its child stays null and every later
        // branch checks for it.
        dwaViewModel = theftAlarmService != null ? new DWAViewModel(vehicle, theftAlarmService) : null;
        vtsViewModel = vehicleTrackingService != null ? new VTSViewModel(vehicle, vehicleTrackingService) : null;

        // Only VTS is registered for pending actions, because the aggregate pending status and
        // action are read from VTS alone; DWA only takes part in refreshing. If both children are
        // null nothing is registered, and the aggregate methods log a warning.
        if (dwaViewModel != null && vtsViewModel != null) {
            setPendingActionViewModels(vtsViewModel);
            setRefreshableViewModels(dwaViewModel, vtsViewModel);
            registerNestedViewModels(dwaViewModel, vtsViewModel);
        } else if (dwaViewModel != null) {
            setRefreshableViewModels(dwaViewModel);
            registerNestedViewModels(dwaViewModel);
        } else if (vtsViewModel != null) {
            setPendingActionViewModels(vtsViewModel);
            setRefreshableViewModels(vtsViewModel);
            registerNestedViewModels(vtsViewModel);
        }

        // Must run after both child fields are assigned, because the callbacks read them and are
        // fired once right away.
        initializeCallback();
    }

    @Override
    public void clearState() {
        super.clearState();

        // Runs after the parent reset so the local alert and labels are cleared too; latestAlert
        // is filled again only on the next child change.
        latestAlert.set(null);
        vtsEnabledModeLabel.set(null);
        vtsSetupModeLabel.set(null);
    }

    private void initializeCallback() {
        Observable.OnPropertyChangedCallback dwaVtsAlertCallback = null;

        if (dwaViewModel != null && vtsViewModel != null) {
            dwaVtsAlertCallback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(@Nullable Observable observable, int i) {
                    // A VTS status wins over a DWA alert unless it is null or ATTENDANCE. For
                    // example, VTS ATTENDANCE with a DWA alert shows the DWA alert, and VTS null
                    // with DWA null clears latestAlert.
                    final VTSViewModel.Status vtsAlertType = vtsViewModel.getStatus().get();
                    final DWAViewModel.Alert dwaAlertType = dwaViewModel.getLatestAlert().get();

                    if (vtsAlertType != null && vtsAlertType != VTSViewModel.Status.ATTENDANCE) {
                        latestAlert.set(new TheftAlarmAlertViewModel(vtsAlertType));
                    } else if (dwaAlertType != null) {
                        latestAlert.set(new TheftAlarmAlertViewModel(dwaAlertType));
                    } else {
                        latestAlert.set(null);
                    }
                }

            };

            // The same callback listens to both sources, so a change in either one is recomputed
            // from both current values.
            dwaViewModel.getLatestAlert().addOnPropertyChangedCallback(dwaVtsAlertCallback);
            vtsViewModel.getStatus().addOnPropertyChangedCallback(dwaVtsAlertCallback);
        } else if (dwaViewModel != null) {
            dwaVtsAlertCallback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(@Nullable Observable observable, int i) {
                    final DWAViewModel.Alert dwaAlertType = dwaViewModel.getLatestAlert().get();

                    if (dwaAlertType != null) {
                        latestAlert.set(new TheftAlarmAlertViewModel(dwaAlertType));
                    } else {
                        latestAlert.set(null);
                    }
                }
            };

            dwaViewModel.getLatestAlert().addOnPropertyChangedCallback(dwaVtsAlertCallback);
        } else if (vtsViewModel != null) {
            dwaVtsAlertCallback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(@Nullable Observable observable, int i) {
                    final VTSViewModel.Status vtsAlertType = vtsViewModel.getStatus().get();

                    if (vtsAlertType != null && vtsAlertType != VTSViewModel.Status.ATTENDANCE) {
                        latestAlert.set(new TheftAlarmAlertViewModel(vtsAlertType));
                    } else {
                        latestAlert.set(null);
                    }
                }
            };

            vtsViewModel.getStatus().addOnPropertyChangedCallback(dwaVtsAlertCallback);
        }

        // Fired once by hand with a null source and id 0 so latestAlert matches the current values
        // before any change arrives; the callbacks ignore both arguments. The callback stays null
        // only when neither child exists.
        if (dwaVtsAlertCallback != null) {
            dwaVtsAlertCallback.onPropertyChanged(null, 0);
        }
    }

    @Override
    public void aggregateHasInitialData() {
        if (vtsViewModel != null && dwaViewModel != null) {
            final boolean vtsHasInitialData = vtsViewModel.hasInitialData().get();
            final boolean dwaHasInitialData = dwaViewModel.hasInitialData().get();

            // With both children present, initial data from either one is enough.
            hasInitialData().set(vtsHasInitialData || dwaHasInitialData);
        } else if (vtsViewModel != null) {
            final boolean vtsHasInitialData = vtsViewModel.hasInitialData().get();

            // With only VTS, the setup offer counts as initial data, so the screen can show setup
            // before VTS reports any data.
            hasInitialData().set(vtsHasInitialData || getIsVtsSetupAvailable());
        } else if (dwaViewModel != null) {
            final boolean dwaHasInitialData = dwaViewModel.hasInitialData().get();

            hasInitialData().set(dwaHasInitialData);
        } else {
            L.w("aggregateHasInitialData(): DWA and VTS null, this should never happen");
        }
    }

    @Override
    public void aggregateRolesAndRights() {
        if (vtsViewModel != null && dwaViewModel != null) {
            final String vtsReason = vtsViewModel.getDeactivationReason().get();
            final String dwaReason = dwaViewModel.getDeactivationReason().get();
            // VTS counts as enabled when setup is available, even though its own enabled flag is
            // false.
            final boolean vtsEnabled = vtsViewModel.getIsEnabled().get() || getIsVtsSetupAvailable();
            final boolean dwaEnabled = dwaViewModel.getIsEnabled().get();

            getIsEnabled().set(vtsEnabled || dwaEnabled);

            // The reason is kept only when the aggregate is disabled. The VTS reason is preferred,
            // and the DWA reason is used when the VTS reason is null.
            if (!getIsEnabled().get()) {
                final String reason = vtsReason != null ? vtsReason : dwaReason;
                getDeactivationReason().set(reason);
            } else {
                getDeactivationReason().set(null);
            }
        } else if (vtsViewModel != null) {
            // With a single child its reason is copied as it is, even while the aggregate is
            // enabled.
            getDeactivationReason().set(vtsViewModel.getDeactivationReason().get());
            getIsEnabled().set(vtsViewModel.getIsEnabled().get() || getIsVtsSetupAvailable());
        } else if (dwaViewModel != null) {
            getDeactivationReason().set(dwaViewModel.getDeactivationReason().get());
            getIsEnabled().set(dwaViewModel.getIsEnabled().get());
        } else {
            L.w("aggregateRolesAndRights(): DWA and VTS null, this should never happen");
        }
    }

    @NonNull
    public de.evrirel.onetouch.vehiclestatusreport.VSRBodyStatusViewModel getVsrBodyStatusViewModel() {
        return vsrBodyStatusViewModel;
    }

    @Nullable
    DWAViewModel getDwaViewModel() {
        return dwaViewModel;
    }

    @Nullable
    VTSViewModel getVtsViewModel() {
        return vtsViewModel;
    }

    @NonNull
    public ObservableBoolean getIsGetSpecialModeAllowed() {
        // Without VTS, each call returns a new false ObservableBoolean that is tied to no state.
        return vtsViewModel != null ? vtsViewModel.getIsGetSpecialModeAllowed() : new ObservableBoolean();
    }

    @NonNull
    public ObservableBoolean getIsSetSpecialModeAllowed() {
        return vtsViewModel != null ? vtsViewModel.getIsSetSpecialModeAllowed() : new ObservableBoolean();
    }

    @NonNull
    public ObservableBoolean getIsGetEmergencyNumberAllowed() {
        return vtsViewModel != null ? vtsViewModel.getIsGetEmergencyNumberAllowed() : new ObservableBoolean();
    }

    @NonNull
    public ObservableString getVtsEnabledModeLabel() {
        // The VTS editing model owns the label when VTS exists; otherwise the local field is
        // returned.
        return vtsViewModel != null ? vtsViewModel.getVtsEditingViewModel().getEnabledModeLabel() : vtsEnabledModeLabel;
    }

    @NonNull
    public ObservableString getVtsSetupModeLabel() {
        // The text is recomputed on each call: the not-set-up text when setup is available and VTS
        // is not enabled, and the pending text otherwise.
        if (getIsVtsSetupAvailable() && !getIsVtsEnabled()) {
            vtsSetupModeLabel.set(getString(R.string.dwa_overview_vts_setup_subtitle_not_set_up));
        } else {
            vtsSetupModeLabel.set(getString(R.string.dwa_overview_vts_setup_subtitle_pending));
        }

        return vtsSetupModeLabel;
    }

    public boolean getIsVtsSetupAvailable() {
        // True only when VTS exists, its enabled flag is false, and the "G_VTSCONFIGURATION"
        // operation is allowed.
        return vtsViewModel != null && !vtsViewModel.getIsEnabled().get() && vtsViewModel.isOperationAllowed("G_VTSCONFIGURATION");
    }

    public boolean getIsVtsSetupPending() {
        return false;
    }

    public boolean getIsVtsEnabled() {
        final boolean vtsViewModelIsNull = vtsViewModel == null;
        // Short-circuiting keeps vtsViewModel from being dereferenced when it is null.
        final boolean isVtsIsEnabled = !vtsViewModelIsNull && vtsViewModel.getIsEnabled().get();
        final boolean isVtsGetSpecialModesAllowed = !vtsViewModelIsNull && vtsViewModel.getService().isGetSpecialModesAllowed();

        // VTS counts as enabled only if its flag is set and its service also allows getting
        // special modes.
        return isVtsIsEnabled && isVtsGetSpecialModesAllowed;
    }

    @NonNull
    public NotifyingObservableField<TheftAlarmAlertViewModel> getLatestAlert() {
        return latestAlert;
    }

    @SuppressWarnings("UnusedDeclaration")
    public void resetAlarmButtonClicked() {
        // Resetting is delegated to DWA; without DWA the click does nothing.
        if (dwaViewModel != null) {
            dwaViewModel.resetAlert();
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    @NonNull
    public ObservableBoolean getIsResettingAlertAllowed() {
        final ObservableBoolean result;

        if (dwaViewModel != null) {
            result = dwaViewModel.getIsResettingAlertAllowed();
        } else {
            // Without DWA, resetting is reported as not allowed through a new observable that
            // nothing else updates.
            result = new ObservableBoolean(false);
        }

        return result;
    }

    @Override
    public void didRefresh() {

    }

    @Override
    public void didCompleteActionSuccessfully() {
    }

    @Nullable
    @Override
    public PendingActionVehicleViewModel.PendingActionStatus getAggregatePendingActionStatus() {
        // Pending action state comes only from VTS, matching the pending-action registration in
        // the constructor; it is null without VTS.
        return vtsViewModel != null ? vtsViewModel.getPendingActionStatusObservable().get() : null;
    }

    @Nullable
    @Override
    public VehicleTrackingActionType getAggregatePendingAction() {
        return vtsViewModel != null ? vtsViewModel.getPendingActionTypeObservable().get() : null;
    }

    @NonNull
    @Override
    public String getLocalizedSuccessTitle() {
        // Titles come from VTS; without it an empty string keeps the NonNull contract.
        return vtsViewModel != null ? vtsViewModel.getLocalizedSuccessTitle() : "";
    }

    @NonNull
    @Override
    public String getLocalizedErrorTitle() {
        return vtsViewModel != null ? vtsViewModel.getLocalizedErrorTitle() : "";
    }
}
