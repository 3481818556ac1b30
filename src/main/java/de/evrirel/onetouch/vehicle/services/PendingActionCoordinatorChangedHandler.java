/*
 * Turns the pending-action coordinator's current state into a view model's status, type and
 * module-lock observables. Each call persists the vehicle and reads the status, the pending action
 * and the action's type. When all three exist, it maps the status onto a status value, and success
 * or failure also trigger callbacks and user-feedback impressions. Otherwise it clears status and
 * type and derives the lock from the status alone. It keeps no state apart from the view model it
 * writes to.
 */
package de.evrirel.onetouch.vehicle.services;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.userfeedback.UserFeedbackManager;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.PendingAction;

import java.io.Serializable;

public class PendingActionCoordinatorChangedHandler<ViewModel extends PendingActionVehicleServiceViewModel<Action, ActionType, Error>,
        Action extends PendingAction<?, Error>, ActionType extends Serializable, Error extends Serializable> {

    @NonNull
    private final ViewModel viewModelToHandle;

    public PendingActionCoordinatorChangedHandler(@NonNull ViewModel viewModelToHandle) {
        this.viewModelToHandle = viewModelToHandle;
    }

    public void onPendingOperationCoordinatorChanged() {
        L.d("onPendingOperationCoordinatorChanged(): Pending action changed for viewmodel '%s'", viewModelToHandle);

        // Persisted on every call, before any observable changes.
        viewModelToHandle.getVehicle().persist();

        Integer status = viewModelToHandle.getPendingActionCoordinator().getStatus();
        Action pendingAction = viewModelToHandle.getPendingActionCoordinator().getPendingAction();
        // The type comes from the view model, so a subclass that returns null for an action sends
        // the call into the clearing branch.
        ActionType actionType = viewModelToHandle.getPendingActionType(pendingAction);

        if (status != null && pendingAction != null && actionType != null) {
            L.d("onPendingOperationCoordinatorChanged(): Pending action type is '%s' for viewmodel '%s'", actionType, viewModelToHandle);
            // The type is published before the status, so status observers can read a matching
            // type.
            viewModelToHandle.getPendingActionTypeObservable().set(actionType);

            // 1 = in progress, 2 = failed, 3 = finished
            switch (status) {
                case 1:
                    L.d("onPendingOperationCoordinatorChanged(): Pending action status is 'IN_PROGRESS' for viewmodel '%s'", viewModelToHandle);
                    viewModelToHandle.getPendingActionStatusObservable().set(PendingActionVehicleViewModel.PendingActionStatus.IN_PROGRESS);
                    break;

                case 3:
                    L.d("onPendingOperationCoordinatorChanged(): Pending action status is 'FINISHED' for viewmodel '%s'", viewModelToHandle);
                    // The lock is released before the status is published, and the success hook
                    // runs after that.
                    viewModelToHandle.getIsModuleLockedObservable().set(false);
                    viewModelToHandle.getPendingActionStatusObservable().set(PendingActionVehicleViewModel.PendingActionStatus.FINISHED_SUCCESSFULLY);
                    viewModelToHandle.didCompleteActionSuccessfully();

                    UserFeedbackManager.INSTANCE.registerPositiveImpression();
                    break;

                case 2:
                    Error pendingActionError = pendingAction.getError();
                    String errorMessageString = viewModelToHandle.getLocalizedError(pendingActionError);
                    L.d("onPendingOperationCoordinatorChanged(): Pending action status is 'FAILED' for viewmodel '%s'", viewModelToHandle);
                    PendingActionVehicleViewModel.PendingActionStatus pendingActionStatus = PendingActionVehicleViewModel.PendingActionStatus.FAILED;
                    pendingActionStatus.setError(errorMessageString);
                    viewModelToHandle.getPendingActionStatusObservable().set(pendingActionStatus);
                    // The coordinator is cleared only after the FAILED status, carrying its
                    // message, has been published.
                    viewModelToHandle.clearServicePendingAction();

                    UserFeedbackManager.INSTANCE.registerNegativeImpression();
                    break;

                default:
                    break;
            }
        } else {
            L.d("onPendingOperationCoordinatorChanged(): Clear pending action status and type for viewmodel '%s' (coordinatorStatus = %s, pendingAction = %s, pendingActionType = %s)", viewModelToHandle, status, pendingAction, actionType);
            viewModelToHandle.getPendingActionStatusObservable().set(null);
            viewModelToHandle.getPendingActionTypeObservable().set(null);
            // Example: status 1 with no pending action leaves the module locked, while no status
            // or status 3 unlocks it.
            if (status == null || status == 3) {
                viewModelToHandle.getIsModuleLockedObservable().set(false);
            } else {
                viewModelToHandle.getIsModuleLockedObservable().set(true);
            }
        }
    }
}
