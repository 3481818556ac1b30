/*
 * Backs the remote lock/unlock screen. It holds observables for the pending action's type and
 * status, the module-locked flag, and whether lock and unlock are allowed. It also turns action
 * types and error codes into localized text. Request state and sPin flows are delegated to an
 * RLURequestSendingViewModel built on the same service. The service's lock/unlock pending-action
 * coordinator is observed through a PendingActionCoordinatorChangedHandler from construction until
 * userLoggedOut. updateRolesAndRights recomputes the allowed flags and the enabled flag.
 */
package de.evrirel.onetouch.remotelockunlock;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.signal.SignalEmitter;
import de.evrirel.onetouch.spin.SpinViewModel;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.evrirel.onetouch.vehicle.services.DashboardViewModel;
import de.evrirel.onetouch.vehicle.services.DefaultVehicleServiceViewModel;
import de.evrirel.onetouch.vehicle.services.PendingActionCoordinatorChangedHandler;
import de.evrirel.onetouch.vehicle.services.PendingActionVehicleServiceViewModel;
import de.evrirel.onetouch.vehicle.services.PendingActionVehicleViewModel;
import de.evrirel.onetouch.vehicle.services.ServiceRequestSendingViewModel;
import de.evrirel.onetouch.vehiclestatusreport.VSRBodyStatusViewModel;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.PendingActionCoordinator;
import de.ixmevex.mbb.status.LockUnlockAction;
import de.ixmevex.mbb.status.LockUnlockActionError;
import de.ixmevex.mbb.status.LockUnlockActionType;
import de.ixmevex.mbb.status.VehicleStatusReportService;
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver;

public class RLUViewModel extends DefaultVehicleServiceViewModel<EmptyViewModelObserver, VehicleStatusReportService> implements PendingActionVehicleServiceViewModel<LockUnlockAction, LockUnlockActionType, LockUnlockActionError>, ServiceRequestSendingViewModel<VehicleStatusReportService>, DashboardViewModel {

	// region fields

	@NonNull
	private final NotifyingObservableField<LockUnlockActionType> pendingActionTypeObservable;

	@NonNull
	private final NotifyingObservableField<PendingActionVehicleViewModel.PendingActionStatus> pendingActionStatusObservable;

	@NonNull
	private final NotifyingObservableBoolean isModuleLockedObservable;

	/**
	 * Set in the constructor from isLockAllowed alone; updateRolesAndRights also requires the
	 * service to be enabled.
	 */
	@NonNull
	private final NotifyingObservableBoolean isLockAllowed;

	@NonNull
	private final NotifyingObservableBoolean isUnlockAllowed;

	/**
	 * May be null, in which case isCarNotLockedCompletely always returns false.
	 */
	@Nullable
	private final VSRBodyStatusViewModel vsrBodyStatusViewModel;

	@NonNull
	private final PendingActionCoordinatorChangedHandler<RLUViewModel, LockUnlockAction, LockUnlockActionType, LockUnlockActionError> pendingActionChangedHandler;

	@NonNull
	private final RLURequestSendingViewModel requestSendingViewModel;

	// endregion

	// region initialization
	public RLUViewModel(@NonNull Vehicle vehicle, @NonNull VehicleStatusReportService service, @Nullable VSRBodyStatusViewModel vsrBodyStatusViewModel) {
		super(vehicle, service);

		pendingActionTypeObservable = new NotifyingObservableField<>();
		pendingActionStatusObservable = new NotifyingObservableField<>();
		isModuleLockedObservable = new NotifyingObservableBoolean();
		isLockAllowed = new NotifyingObservableBoolean();
		isUnlockAllowed = new NotifyingObservableBoolean();
		// The handler must exist before registerPendingActionCoordinatorObserver runs, because
		// that method calls it right away.
		pendingActionChangedHandler = new PendingActionCoordinatorChangedHandler<>(this);

		this.vsrBodyStatusViewModel = vsrBodyStatusViewModel;
		requestSendingViewModel = new RLURequestSendingViewModel(service);

		// Registration comes after every field is assigned, since the handler it invokes was given
		// this object.
		registerPendingActionCoordinatorObserver();

		isLockAllowed.set(getService().isLockAllowed());
		isUnlockAllowed.set(getService().isUnlockAllowed());
	}

	private void registerPendingActionCoordinatorObserver() {
		// Runs the handler once immediately, then adds this object as an observer so that later
		// changes arrive through onPendingOperationCoordinatorChanged.
		pendingActionChangedHandler.onPendingOperationCoordinatorChanged();
		getPendingActionCoordinator().addObserver(this);
	}

	private void unregisterPendingActionCoordinatorObserver() {
		getPendingActionCoordinator().removeObserver(this);
	}

	@Override
	protected void userLoggedOut() {
		super.userLoggedOut();

		// Observation stops after logout; nothing in this class registers it again.
		unregisterPendingActionCoordinatorObserver();
	}
	//endregion

	// region lifecycle
	@Override
	public void clearState() {
		// No state to clear.
	}
	// endregion

	// region PendingActionVehicleServiceViewModel

	@NonNull
	@Override
	public PendingActionCoordinator<LockUnlockAction> getPendingActionCoordinator() {
		return getService().getLockUnlockPendingActionCoordinator();
	}

	@Nullable
	@Override
	public LockUnlockActionType getPendingActionType(@Nullable LockUnlockAction pendingAction) {
		LockUnlockActionType action = null;
		if (pendingAction != null) {
			action = pendingAction.getActionType();
		}
		return action;
	}

	@Override
	@Nullable
	public String getLocalizedSuccessTitle() {
		String label = "";
		// Reads the type from pendingActionTypeObservable. A null type logs a warning and yields
		// an empty string rather than null.
		LockUnlockActionType action = getPendingActionTypeObservable().get();
		if (action != null) {
			switch (action) {
				case LOCK:
					label = getString(R.string.rlu_pending_action_success_banner_title_lock);
					break;
				case UNLOCK:
					label = getString(R.string.rlu_pending_action_success_banner_title_unlock);
					break;
			}
		} else {
			L.w("getLocalizedSuccessTitle(): The LockUnlockActionType is null. This should never happen!");
		}
		return label;
	}

	@Override
	@Nullable
	public String getLocalizedErrorTitle() {
		String title = "";
		LockUnlockActionType action = getPendingActionTypeObservable().get();
		if (action != null) {
			switch (action) {
				case LOCK:
					title = getString(R.string.rlu_status_label_error_lock);
					break;
				case UNLOCK:
					title = getString(R.string.rlu_status_label_error_unlock);
					break;
				default:
					break;
			}
		} else {
			L.w("getLocalizedErrorTitle(): The LockUnlockActionType is null. This should never happen!");
		}
		return title;
	}

	@Override
	public void didCompleteActionSuccessfully() {
		// Do nothing.
	}

	@Override
	@NonNull
	public String getLocalizedError(@Nullable LockUnlockActionError error) {
		// For example, codes 0 and 100 map to the vehicle-unreachable text, 9 maps to the
		// door-open text, and 5 falls to the generic text. A null error uses the rhf_ generic
		// resource.
		int errorMessageResId;

		if (error != null) {
			int errorCode = error.getErrorCode();

			switch (errorCode) {
				case 0:
				case 100:
					errorMessageResId = R.string.rlu_pending_action_error_label_vehicle_unreachable;
					break;
				case 1:
					// No message is shown for this error code.
					errorMessageResId = 0;
					break;
				case 2:
					errorMessageResId = R.string.rlu_pending_action_error_label_vehicle_ignition_on;
					break;
				case 8:
					errorMessageResId = R.string.rlu_pending_action_error_label_selector_not_on_p_or_door_open;
					break;
				case 9:
					errorMessageResId = R.string.rlu_pending_action_error_label_door_open;
					break;
				case 10:
					errorMessageResId = R.string.rlu_pending_action_error_label_selector_not_on_p;
					break;
				default:
					errorMessageResId = R.string.rlu_pending_action_error_label_generic_error;
					break;
			}
		} else {
			errorMessageResId = R.string.rhf_pending_action_error_label_generic_error;
		}

		// The 0 marker returns an empty string without looking up a resource.
		return errorMessageResId == 0 ? "" : getString(errorMessageResId);
	}

	@Override
	@NonNull
	public NotifyingObservableField<LockUnlockActionType> getPendingActionTypeObservable() {
		return pendingActionTypeObservable;
	}

	@Override
	@NonNull
	public NotifyingObservableField<PendingActionVehicleViewModel.PendingActionStatus> getPendingActionStatusObservable() {
		return pendingActionStatusObservable;
	}

	@Override
	@NonNull
	public NotifyingObservableBoolean getIsModuleLockedObservable() {
		return isModuleLockedObservable;
	}

	@Override
	public void clearServicePendingAction() {
		// Clears the service's coordinator; observers, including this object, are then informed
		// through the coordinator.
		getPendingActionCoordinator().clear();
	}

	@Override
	public void onPendingOperationCoordinatorChanged(@NonNull PendingActionCoordinator<LockUnlockAction> coordinator) {
		pendingActionChangedHandler.onPendingOperationCoordinatorChanged();
	}

	// endregion

	@NonNull
	public NotifyingObservableBoolean getIsLockAllowed() {
		return isLockAllowed;
	}

	@NonNull
	public NotifyingObservableBoolean getIsUnlockAllowed() {
		return isUnlockAllowed;
	}

	@NonNull
	@Override
	public NotifyingObservableBoolean isLoading() {
		// Loading, request error and completion all delegate to requestSendingViewModel, so sPin
		// flows started through the getters below report into this same state.
		return requestSendingViewModel.isLoading();
	}

	@NonNull
	@Override
	public NotifyingObservableField<Exception> getRequestError() {
		return requestSendingViewModel.getRequestError();
	}

	@Override
	public void clearRequestError() {
		requestSendingViewModel.clearRequestError();
	}

	@Override
	public void completeRequest(@Nullable Exception error, boolean errorWasStillHandled) {
		requestSendingViewModel.completeRequest(error, errorWasStillHandled);
	}

	@NonNull
	@Override
	public SignalEmitter getRequestCompleteSignal() {
		return requestSendingViewModel.getRequestCompleteSignal();
	}

	// region Spin Entry

	@NonNull
	SpinViewModel getLockSPinViewModel() {
		return requestSendingViewModel.getLockSPinViewModel();
	}

	@NonNull
	SpinViewModel getUnlockSPinViewModel() {
		return requestSendingViewModel.getUnlockSPinViewModel();
	}

	@Nullable
	public VSRBodyStatusViewModel getVsrBodyStatusViewModel() {
		return vsrBodyStatusViewModel;
	}

	boolean isCarNotLockedCompletely() {
		boolean isCarNotLockedCompletely = false;
		if (vsrBodyStatusViewModel != null) {
			// Only LOCKED_NOT_COMPLETE yields true. Any other state, including a null one, yields
			// false.
			VSRBodyStatusViewModel.LockedState lockedState = vsrBodyStatusViewModel.getCarLockedState().get();
			if (lockedState == VSRBodyStatusViewModel.LockedState.LOCKED_NOT_COMPLETE) {
				isCarNotLockedCompletely = true;
			}
		}
		return isCarNotLockedCompletely;
	}

	@Override
	public void updateRolesAndRights() {
		// For example, with the service enabled, lock allowed and unlock not allowed,
		// isLockAllowed becomes true, isUnlockAllowed false, and the view model enabled. With the
		// service disabled, all three become false.
		isLockAllowed.set(getService().isLockUnlockServiceEnabled() && getService().isLockAllowed());
		isUnlockAllowed.set(getService().isLockUnlockServiceEnabled() && getService().isUnlockAllowed());
		// Must run after both flags are set, since it reads their new values.
		getIsEnabled().set(isUnlockAllowed.get() || isLockAllowed.get());
	}

	// endregion
}
