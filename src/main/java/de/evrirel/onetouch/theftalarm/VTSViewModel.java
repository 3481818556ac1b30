/*
 * Backs the vehicle tracking screen by mirroring the service's tracking status, permissions and
 * emergency number into observable fields. It also supplies the error and banner texts for pending
 * actions. Status is recomputed from the service when the view attaches, after a refresh and after
 * an action completes successfully. A refresh also starts loading the secure center, whose first
 * number becomes the emergency call number. An editing view model is built in the constructor from
 * the same vehicle, service and this instance.
 */
package de.evrirel.onetouch.theftalarm;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.login.OneTouchMbbWithResultFinishedCallback;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.evrirel.onetouch.vehicle.services.DefaultPendingActionRefreshableVehicleServiceViewModel;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.vehicletracking.SecureCenter;
import de.ixmevex.mbb.vehicletracking.SystemState;
import de.ixmevex.mbb.vehicletracking.VehicleTrackingAction;
import de.ixmevex.mbb.vehicletracking.VehicleTrackingActionError;
import de.ixmevex.mbb.vehicletracking.VehicleTrackingActionType;
import de.ixmevex.mbb.vehicletracking.VehicleTrackingService;
import de.ixmevex.mbb.vehicletracking.VehicleTrackingStatus;
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver;

public class VTSViewModel extends DefaultPendingActionRefreshableVehicleServiceViewModel<
        EmptyViewModelObserver,
        VehicleTrackingService,
        VehicleTrackingAction,
        VehicleTrackingActionType,
        VehicleTrackingActionError> {

    @NonNull
    private final NotifyingObservableString emergencyCallNumber = new NotifyingObservableString();

    @NonNull
    private final NotifyingObservableField<Status> status = new NotifyingObservableField<>();

    @NonNull
    private final ObservableBoolean isGetSpecialModeAllowed = new ObservableBoolean();

    @NonNull
    private final ObservableBoolean isSetSpecialModeAllowed = new ObservableBoolean();

    @NonNull
    private final ObservableBoolean isGetEmergencyNumberAllowed = new ObservableBoolean();

    @NonNull
    private final VTSEditingViewModel vtsEditingViewModel;

    VTSViewModel(@NonNull Vehicle vehicle,
                 @NonNull VehicleTrackingService vehicleTrackingService) {
        super(vehicle, vehicleTrackingService);
        // Receives this instance, so the editing view model can reach this view model's state.
        this.vtsEditingViewModel = new VTSEditingViewModel(vehicle, vehicleTrackingService, this);
    }

    @Override
    public void viewAttached() {
        super.viewAttached();
        // The status is filled from data the service already holds, before any refresh finishes.
        updateBindablesFromService();
    }

    private void loadSecureCenter() {
        // Without the permission no request is made and the emergency number keeps its current
        // value.
        if (getService().isGetSecureCenterAllowed()) {
            getService().loadSecureCenter(new OneTouchMbbWithResultFinishedCallback<SecureCenter>(getApplicationContext()) {
                @Override
                public void requestFinished(@Nullable SecureCenter result, @Nullable MBBException mbbException) {
                    // Only the first number is used. An error or an empty or null result is logged
                    // and leaves the previous number in place, and for an empty list the logged
                    // exception is null.
                    if (mbbException == null && result != null && result.getNumbers().size() > 0) {
                        emergencyCallNumber.set(result.getNumbers().get(0));
                    } else {
                        L.e(mbbException, "loadSecureCenter(): Error while loading secure center!");
                    }
                }
            });
        }
    }

    @Override
    public void didCompleteActionSuccessfully() {
        super.didCompleteActionSuccessfully();
        updateBindablesFromService();
    }

    @Override
    public void updateRolesAndRights() {
        super.updateRolesAndRights();
        isGetSpecialModeAllowed.set(getService().isGetSpecialModesAllowed());
        isSetSpecialModeAllowed.set(getService().isSetSpecialModeAllowed());
        isGetEmergencyNumberAllowed.set(getService().isGetSecureCenterAllowed());
    }

    @Nullable
    @Override
    public VehicleTrackingActionType getPendingActionType(@Nullable VehicleTrackingAction pendingAction) {
        return (pendingAction != null) ? pendingAction.getActionType() : null;
    }

    @NonNull
    @Override
    public String getLocalizedError(@Nullable VehicleTrackingActionError error) {
        String errorMessage;
        if (error != null) {
            String errorCode = error.getErrorCode();
            // Only a timeout gets its own message; the listed codes and every unknown code share
            // the generic tracking error. A null error uses a separate generic label.
            switch (errorCode) {
                case "mbbb.vts.command.timedOut":
                    errorMessage = getString(R.string.dwa_vehicle_tracking_system_pending_action_time_out_error);
                    break;
                case "mbbb.vts.command.ObdError":
                case "mbbb.vts.command.fazit.general":
                case "mbbb.vts.command.fazit.commandResult":
                case "mbbb.vts.command.fazit.identification":
                default:
                    errorMessage = getString(R.string.dwa_vehicle_tracking_system_pending_action_generic_error);
                    break;
            }
        } else {
            errorMessage = getString(R.string.rah_pending_action_error_label_generic_error);
        }
        return errorMessage;
    }

    @NonNull
    @Override
    public String getLocalizedSuccessTitle() {
        // Stays empty for any action type other than SET_SPECIAL_MODE, and when no type is
        // pending.
        String localizedSuccessMessage = "";

        VehicleTrackingActionType actionType = getPendingActionTypeObservable().get();
        if (actionType != null) {
            switch (actionType) {
                case SET_SPECIAL_MODE:
                    localizedSuccessMessage = getString(R.string.dwa_vehicle_tracking_system_pending_action_success_banner_title);
                    break;
            }
        } else {
            L.w("getLocalizedSuccessTitle(): The VehicleTrackingActionType is null. This should never happen!");
        }
        return localizedSuccessMessage;
    }

    @NonNull
    @Override
    public String getLocalizedErrorTitle() {
        String localizedErrorTitle = "";

        // Same rule as the success title: only SET_SPECIAL_MODE gets a title, and every other case
        // returns an empty string.
        VehicleTrackingActionType actionType = getPendingActionTypeObservable().get();
        if (actionType != null) {
            switch (actionType) {
                case SET_SPECIAL_MODE:
                    localizedErrorTitle = getString(R.string.dwa_vehicle_tracking_system_pending_action_error_banner_title);
                    break;
            }
        } else {
            L.w("getLocalizedErrorTitle(): The VehicleTrackingActionType is null. This should never happen!");
        }
        return localizedErrorTitle;
    }

    @Override
    public void updateHasInitialData() {
        boolean hasVehicleTrackingStatus = getService().getVehicleTrackingStatus() != null;
        // Initial data counts as present once the service holds any tracking status, whatever its
        // system state.
        hasInitialData().set(hasVehicleTrackingStatus);
    }

    @Override
    public void didRefresh() {
        L.d("didRefresh(): Updating VTSViewModel...");
        // The secure center arrives asynchronously through the callback, so the emergency number
        // may update after the status below.
        loadSecureCenter();
        updateBindablesFromService();
    }

    private void updateBindablesFromService() {
        VehicleTrackingStatus vehicleTrackingStatus = getService().getVehicleTrackingStatus();

        // Without a loaded status the field becomes null, whereas clearState sets ATTENDANCE.
        if (vehicleTrackingStatus != null) {
            @SystemState String systemState = vehicleTrackingStatus.getSystemState();
            status.set(Status.fromModelState(systemState));
        } else {
            status.set(null);
        }
    }

    @NonNull
    public ObservableBoolean getIsGetSpecialModeAllowed() {
        return isGetSpecialModeAllowed;
    }

    @NonNull
    public ObservableBoolean getIsSetSpecialModeAllowed() {
        return isSetSpecialModeAllowed;
    }

    @NonNull
    public ObservableBoolean getIsGetEmergencyNumberAllowed() {
        return isGetEmergencyNumberAllowed;
    }

    @NonNull
    public NotifyingObservableField<Status> getStatus() {
        return status;
    }

    @NonNull
    NotifyingObservableString getEmergencyCallNumber() {
        return emergencyCallNumber;
    }

    @NonNull
    VTSEditingViewModel getVtsEditingViewModel() {
        return vtsEditingViewModel;
    }

    @Override
    public void clearState() {
        // Resets to the quiet state rather than null, unlike updateBindablesFromService when no
        // status is loaded.
        status.set(Status.ATTENDANCE);
        emergencyCallNumber.set(null);
    }

    enum Status {
        ATTENDANCE,
        ALARM,
        THEFT;

        @NonNull
        private static Status fromModelState(@SystemState @NonNull String systemState) {
            Status result;

            // Any unrecognised system state maps to ALARM, the same as "alarm"; only "attendance"
            // and "theft" have their own values.
            switch (systemState) {
                case "attendance":
                    result = ATTENDANCE;
                    break;

                case "theft":
                    result = THEFT;
                    break;

                case "alarm":
                default:
                    result = ALARM;
                    break;
            }
            return result;
        }
    }
}
