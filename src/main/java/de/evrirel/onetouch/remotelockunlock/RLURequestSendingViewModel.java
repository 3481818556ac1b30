/*
 * Sends lock and unlock requests to the VehicleStatusReportService once a sPin has been entered.
 * Each sPin getter builds a SpinViewModel whose onSpinEntered calls sendLock or sendUnlock. That
 * method sets loading and calls the service. When the callback arrives, the SpinCompletionHandler
 * sees the exception first, and then completeRequest is given the exception along with whether it
 * was already handled.
 */
package de.evrirel.onetouch.remotelockunlock;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.login.OneTouchMbbWithoutResultFinishedCallback;
import de.evrirel.onetouch.spin.SpinCompletionHandler;
import de.evrirel.onetouch.spin.SpinViewModel;
import de.evrirel.onetouch.vehicle.services.DefaultServiceRequestSendingViewModel;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.status.LockUnlockActionType;
import de.ixmevex.mbb.status.VehicleStatusReportService;

public class RLURequestSendingViewModel extends DefaultServiceRequestSendingViewModel<VehicleStatusReportService> {

	public enum Action {
		LOCK,
		UNLOCK;

		@NonNull
		private LockUnlockActionType toModelType() {
			LockUnlockActionType lockActionType;

			// Any constant other than UNLOCK reaches LOCK through the shared default label.
			switch (this) {
				case UNLOCK:
					lockActionType = LockUnlockActionType.UNLOCK;
					break;
				case LOCK:
				default:
					lockActionType = LockUnlockActionType.LOCK;
					break;
			}
			return lockActionType;
		}
	}

	public RLURequestSendingViewModel(@NonNull VehicleStatusReportService service) {
		super(service);
	}

	// region Lock/Unlock

	private void sendUnlock(@NonNull String sPin, @Nullable final SpinCompletionHandler completionHandler) {
		L.d("sendUnlock(): Sending Unlock!");

		// Loading is raised before the service call. The callback reaches completeRequest, where
		// the request is finished.
		isLoading().set(true);

		Context context = getApplicationContext();

		getService().unlock(sPin, new OneTouchMbbWithoutResultFinishedCallback(context) {
			@Override
			public void requestFinished(@Nullable MBBException exception) {
				// Without a completion handler the error counts as not handled, so completeRequest
				// receives false.
				boolean errorWasHandled = false;
				if (completionHandler != null) {
					errorWasHandled = completionHandler.requestFinished(exception);
				}
				completeRequest(exception, errorWasHandled);
			}
		});
	}

	private void sendLock(@NonNull String sPin, @Nullable final SpinCompletionHandler completionHandler) {
		L.d("sendLock(): Sending Lock!");

		isLoading().set(true);

		Context context = getApplicationContext();

		getService().lock(sPin, new OneTouchMbbWithoutResultFinishedCallback(context) {
			@Override
			public void requestFinished(@Nullable MBBException exception) {
				// Same flow as in sendUnlock: the handler's answer decides the second argument to
				// completeRequest.
				boolean errorWasHandled = false;
				if (completionHandler != null) {
					errorWasHandled = completionHandler.requestFinished(exception);
				}

				completeRequest(exception, errorWasHandled);
			}
		});
	}

	// endregion

	// region Spin Entry

	@NonNull
	SpinViewModel getLockSPinViewModel() {
		String sPinMessage = getString(R.string.rlu_spin_entry_prompt_lock);

		// The anonymous view model passes itself to SpinCompletionHandler, so the screen that took
		// the sPin also receives the request's outcome.
		SpinViewModel sPinViewModel = new SpinViewModel(sPinMessage) {
			@Override
			protected void onSpinEntered(@NonNull String sPin) {
				sendLock(sPin, new SpinCompletionHandler(this));
			}
		};

		return sPinViewModel;
	}

	@NonNull
	SpinViewModel getUnlockSPinViewModel() {
		String sPinMessage = getString(R.string.rlu_spin_entry_prompt_unlock);

		// Mirrors getLockSPinViewModel but uses the unlock prompt and sendUnlock.
		SpinViewModel sPinViewModel = new SpinViewModel(sPinMessage) {
			@Override
			protected void onSpinEntered(@NonNull String sPin) {
				sendUnlock(sPin, new SpinCompletionHandler(this));
			}
		};

		return sPinViewModel;
	}

	// endregion
}
