/*
 * Turns the service's stored instrument cluster report into warning child view models, report and
 * refresh timestamps, and a one-minute cooldown that gates new status requests. didRefresh
 * rebuilds this state from the service, clearState resets most of it, and sendPickupVehicleData
 * starts a current-status request through the service when the cooldown allows. Loading,
 * request-error and completion state are delegated to a DefaultServiceRequestSendingViewModel held
 * as a compositor. The pending-action methods map action types and error codes to localized banner
 * texts.
 */
package de.evrirel.onetouch.vehiclestatusreport;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.clusterwarnings.ClusterWarningViewModel;
import de.evrirel.onetouch.login.OneTouchMbbWithoutResultFinishedCallback;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.signal.SignalEmitter;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.evrirel.onetouch.vehicle.services.DefaultPendingActionRefreshableVehicleServiceViewModel;
import de.evrirel.onetouch.vehicle.services.DefaultServiceRequestSendingViewModel;
import de.evrirel.onetouch.vehicle.services.ServiceRequestSendingViewModel;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.exceptions.MBBBatteryProtectionActiveException;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.rolesandrights.Parameter;
import de.ixmevex.mbb.status.InstrumentClusterReport;
import de.ixmevex.mbb.status.InstrumentClusterWarning;
import de.ixmevex.mbb.status.StatusReport;
import de.ixmevex.mbb.status.StoredReport;
import de.ixmevex.mbb.status.VehicleStatusReportAction;
import de.ixmevex.mbb.status.VehicleStatusReportActionError;
import de.ixmevex.mbb.status.VehicleStatusReportActionType;
import de.ixmevex.mbb.status.VehicleStatusReportService;
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver;
import de.ixmevex.utility.util.Timestamp;

import java.util.ArrayList;
import java.util.List;

/**
 * View model for UI components that are related to the pickup module of the vehicle status report.
 */
public class PickupVehicleReportViewModel
        extends DefaultPendingActionRefreshableVehicleServiceViewModel<EmptyViewModelObserver, VehicleStatusReportService, VehicleStatusReportAction, VehicleStatusReportActionType,
        VehicleStatusReportActionError>
        implements ServiceRequestSendingViewModel
{

    //region Fields

    private static final String PARAMETER_ENABLED = "1";
    /**
     * 60000 ms; the cooldown started when sending a request and the one derived from the report's
     * refresh time both use this length.
     */
    private static final long COOLDOWN_TIME_MILLISECONDS = 60 * 1000l;		// one minute

    /**
     * Holds the loading, error and completion-signal state that the RequestSendingViewModel
     * methods at the end of the class forward to.
     */
    @NonNull
    private final DefaultServiceRequestSendingViewModel<VehicleStatusReportService> requestSendingViewModelCompositor;
    /**
     * Refilled in place on each didRefresh; getWarningViewModels hands out this same list, so
     * readers should re-read it when the change signal fires.
     */
    @NonNull
    private final List<ClusterWarningViewModel> warningViewModels = new ArrayList<>();
    @NonNull
    private final NotifyingObservableBoolean hasWarnings = new NotifyingObservableBoolean();
    /**
     * Fires after every rebuild of warningViewModels, even when the contents did not change.
     */
    @NonNull
    private final SignalEmitter clusterWarningsChangedSignalEmitter = new SignalEmitter();
    /**
     * Refresh time of the cluster report; null when there is no report, and left unchanged when
     * that time lies in the future.
     */
    @NonNull
    private final NotifyingObservableField<Timestamp> lastRefreshTimestamp = new NotifyingObservableField<>();
    /**
     * End of the request cooldown; isCooldownActive compares it with the current time.
     */
    @NonNull
    private final NotifyingObservableField<Timestamp> cooldownEndTimestamp = new NotifyingObservableField<>();
    /**
     * Status date of the stored report, or null when there is no stored report or it has no status
     * report.
     */
    @NonNull
    private final NotifyingObservableField<Timestamp> reportTimestamp = new NotifyingObservableField<>();

    //endregion



    //region Constructor

    public PickupVehicleReportViewModel(@NonNull Vehicle vehicle, @NonNull VehicleStatusReportService vehicleStatusReportService){
        super(vehicle, vehicleStatusReportService);
        // The compositor is built on the same service instance that is passed to the superclass.
        requestSendingViewModelCompositor = new DefaultServiceRequestSendingViewModel<>(vehicleStatusReportService);
    }

    //endregion



    //region ViewModel

    @Override
    public void updateHasInitialData(){
        // Initial data counts as present as soon as the service holds any stored report, whatever
        // its cluster warnings are.
        boolean hasData = getService().getStoredReport() != null;
        hasInitialData().set(hasData);
    }

    @Override
    public void clearState(){
        // reportTimestamp is not reset here and the change signal is not emitted, so both keep
        // their state until the next didRefresh.
        warningViewModels.clear();
        hasWarnings.set(false);
        lastRefreshTimestamp.set(null);
        cooldownEndTimestamp.set(null);
    }

    @Override
    public void didRefresh(){
        InstrumentClusterReport instrumentClusterReport = getInstrumentClusterReport();

        List<ClusterWarningViewModel> clusterWarningViewModels = new ArrayList<>();
        if (instrumentClusterReport != null) {
            long currentTimestampInMilliseconds = System.currentTimeMillis();
            Timestamp refreshTime = instrumentClusterReport.getRefreshTime();
            // A refresh time later than now is not shown; lastRefreshTimestamp then keeps its
            // previous value.
            if (refreshTime.getMillis() <= currentTimestampInMilliseconds){
                lastRefreshTimestamp.set(refreshTime);
            }

            // Derives the earliest cooldown end from the report: refreshed at 1000000 ms with now
            // at 1020000 ms, the end is 1060000 ms and the cooldown lasts 40 more seconds. When
            // that end is already past, the field is left as it is, so a cooldown started by
            // sendPickupVehicleData is not cleared here.
            Timestamp lastRefreshMinimumPossibleCooldownEndTimestamp = Timestamp.from(refreshTime.getMillis() + COOLDOWN_TIME_MILLISECONDS);
            if (lastRefreshMinimumPossibleCooldownEndTimestamp.getMillis() > currentTimestampInMilliseconds){
                cooldownEndTimestamp.set(lastRefreshMinimumPossibleCooldownEndTimestamp);
            }

            // refresh the warnings of the child view models
            List<InstrumentClusterWarning> clusterWarnings = instrumentClusterReport.getWarnings();
            Context context = getApplicationContext();
            for (InstrumentClusterWarning clusterWarning : clusterWarnings) {
                // Warnings rejected by ClusterWarningViewModel.isValid are dropped, so hasWarnings
                // can be false even when the report lists warnings.
                if (ClusterWarningViewModel.isValid(clusterWarning)) {
                    clusterWarningViewModels.add(new ClusterWarningViewModel(context, clusterWarning));
                }
            }
        } else {
            // Without a cluster report the warning list below ends up empty and hasWarnings false,
            // while cooldownEndTimestamp is kept.
            lastRefreshTimestamp.set(null);
        }

        // update warnings
        warningViewModels.clear();
        // The list is filled before the signal fires so listeners already see the new warnings;
        // hasWarnings is only updated after the signal.
        warningViewModels.addAll(clusterWarningViewModels);
        clusterWarningsChangedSignalEmitter.emitSignal();
        boolean hasWarnings = warningViewModels.size() > 0;
        this.hasWarnings.set(hasWarnings);

        L.d("didRefresh(): lastRefreshTimestamp = %s; clusterWarningViewModels.size() = %s", lastRefreshTimestamp.get(), clusterWarningViewModels.size());

        // The report date comes from the stored report's status report, apart from the cluster
        // report used above; either may be null on its own.
        StoredReport storedReport = getService().getStoredReport();
        Timestamp statusDate = null;
        if (storedReport != null) {
            StatusReport statusReport = storedReport.getStatusReport();
            if (statusReport != null) {
                statusDate = statusReport.getStatusDate();
            }
        }
        reportTimestamp.set(statusDate);
    }

    //endregion



    //region Parameters

    public boolean areClusterwarningsAllowed() {
        // A missing warningMessagesSupported parameter counts as allowed; otherwise only the exact
        // value "1" allows warnings, so "0" or "true" both disallow them.
        Parameter warningMessagesSupportedParameter = getOperationListParameter("warningMessagesSupported");
        return warningMessagesSupportedParameter == null || PARAMETER_ENABLED.equals(warningMessagesSupportedParameter.getValue());
    }

    //endregion



    //region VehicleStatusReport accessors

    @Nullable
    private InstrumentClusterReport getInstrumentClusterReport(){
        return getService().getInstrumentClusterReport();
    }

    //endregion



    //region Accessors

    @NonNull
    public NotifyingObservableField<Timestamp> getReportTimestamp() {
        return reportTimestamp;
    }

    @NonNull
    public NotifyingObservableBoolean getHasWarnings(){
        return hasWarnings;
    }

    @NonNull
    public List<ClusterWarningViewModel> getWarningViewModels(){
        return warningViewModels;
    }

    @NonNull
    public SignalEmitter getClusterWarningsChangedSignalEmitter(){
        return clusterWarningsChangedSignalEmitter;
    }

    @NonNull
    public NotifyingObservableField<Timestamp> getLastRefreshTimestamp() {
        return lastRefreshTimestamp;
    }

    @NonNull
    public NotifyingObservableField<Timestamp> getCooldownEndTimestamp() {
        return cooldownEndTimestamp;
    }

    //endregion



    //region Helper methods

    public void sendPickupVehicleData(boolean ignoreCooldown){
        // Pickup request
        if (ignoreCooldown || !isCooldownActive()) {
            // The cooldown starts when the request is sent, not when it finishes, so another call
            // within 60 s without ignoreCooldown takes the else branch at once.
            Timestamp cooldownEndTimestamp = Timestamp.from(System.currentTimeMillis() + COOLDOWN_TIME_MILLISECONDS);
            this.cooldownEndTimestamp.set(cooldownEndTimestamp);
            // The previous error is cleared before loading starts so it is not still shown during
            // the new request.
            clearRequestError();
            isLoading().set(true);

            getService().requestCurrentStatusReport(new OneTouchMbbWithoutResultFinishedCallback(getApplicationContext()){
                @Override
                public void requestFinished(@Nullable MBBException exception){
                    // The outcome is passed on with errorWasStillHandled set to false, before the
                    // cooldown is reconsidered below.
                    completeRequest(exception, false);
                    // A failed request lifts the cooldown so a new request is possible right away,
                    // except for a battery-protection error, where the cooldown stays in place.
                    if (exception != null && !(exception instanceof MBBBatteryProtectionActiveException)) {
                        PickupVehicleReportViewModel.this.cooldownEndTimestamp.set(null);
                    }
                }
            });
        } else {
            // While the cooldown is active no request is sent and loading is not set; a
            // battery-protection exception is published as the request error instead.
            MBBException exception = (MBBException) new MBBBatteryProtectionActiveException();
            getRequestError().set(exception);
        }
    }

    /**
     * Active only while cooldownEndTimestamp is set and lies strictly in the future; a null end,
     * or one equal to now, counts as inactive.
     */
    public boolean isCooldownActive() {
        boolean result;

        Timestamp currentTimestamp = cooldownEndTimestamp.get();
        if (currentTimestamp != null){
            long timeIntervalSinceCooldownDate = currentTimestamp.getMillis() - System.currentTimeMillis();
            result = timeIntervalSinceCooldownDate > 0l;
        } else {
            result = false;
        }
        return result;
    }

    //endregion



    //region ActionViewModel

    @Override
    public void didCompleteActionSuccessfully(){
        // After a successful pending action, refresh() is called so the state is reloaded from the
        // service.
        super.didCompleteActionSuccessfully();
        refresh();
    }

    @Override
    @Nullable
    public VehicleStatusReportActionType getPendingActionType(@Nullable VehicleStatusReportAction pendingAction){
        return pendingAction != null ? pendingAction.getActionType() : null;
    }

    @Override
    @NonNull
    public String getLocalizedError(@Nullable VehicleStatusReportActionError pendingActionError){
        String localizedErrorString;
        if (pendingActionError != null) {
            // Codes 1 and 2 get their own cluster-warning texts; any other code, and a null error,
            // fall back to the generic pending-action failure text.
            switch (pendingActionError.getErrorCode()) {
                case 1:
                    localizedErrorString = getString(R.string.vsr_cluster_warnings_pending_action_error_action_failed);
                    break;
                case 2:
                    localizedErrorString = getString(R.string.vsr_cluster_warnings_pending_action_error_pickup_failed);
                    break;
                default:
                    localizedErrorString = getString(R.string.general_action_error_generic_pending_action_failure);
                    break;
            }
        } else {
            localizedErrorString = getString(R.string.general_action_error_generic_pending_action_failure);
        }

        return localizedErrorString;
    }

    @NonNull
    @Override
    public String getLocalizedSuccessTitle(){
        // Only REQUEST_CURRENT has a title; any other type yields an empty string, and a null type
        // also yields one but logs a warning.
        String localizedSuccessMessage = "";
        VehicleStatusReportActionType vehicleStatusReportActionType = getPendingActionTypeObservable().get();
        if (vehicleStatusReportActionType != null){
            switch (vehicleStatusReportActionType){
                case REQUEST_CURRENT:
                    localizedSuccessMessage = getString(R.string.vsr_vehicle_status_request_pending_action_success_banner_title);
                    break;
            }
        } else {
            L.w("getLocalizedSuccessTitle(): The VehicleStatusReportActionType is null. This should never happen!");
        }
        return localizedSuccessMessage;
    }

    @NonNull
    @Override
    public String getLocalizedErrorTitle(){
        // Same rule as the success title, using the error banner title for REQUEST_CURRENT and an
        // empty string otherwise.
        String localizedErrorTitle = "";
        VehicleStatusReportActionType vehicleStatusReportActionType = getPendingActionTypeObservable().get();
        if (vehicleStatusReportActionType != null){
            switch (vehicleStatusReportActionType){
                case REQUEST_CURRENT:
                    localizedErrorTitle = getString(R.string.vsr_vehicle_status_request_pending_action_error_banner_title);
                    break;
            }
        } else {
            L.w("getLocalizedErrorTitle(): The VehicleStatusReportActionType is null. This should never happen!");
        }
        return localizedErrorTitle;
    }

    //endregion



    //region RequestSendingViewModel

    @Override
    @NonNull
    public SignalEmitter getRequestCompleteSignal(){
        // Every request-sending accessor forwards to the compositor, so isLoading and
        // getRequestError as used in sendPickupVehicleData refer to its observables.
        return requestSendingViewModelCompositor.getRequestCompleteSignal();
    }

    @Override
    @NonNull
    public NotifyingObservableBoolean isLoading(){
        return requestSendingViewModelCompositor.isLoading();
    }

    @Override
    @NonNull
    public NotifyingObservableField<Exception> getRequestError(){
        return requestSendingViewModelCompositor.getRequestError();
    }

    @Override
    public void clearRequestError(){
        requestSendingViewModelCompositor.clearRequestError();
    }

    @Override
    public void completeRequest(@Nullable Exception error, boolean errorWasStillHandled){
        // Receives the outcome of the request started in sendPickupVehicleData and passes it to
        // the compositor unchanged.
        requestSendingViewModelCompositor.completeRequest(error, errorWasStillHandled);
    }

    //endregion
}
