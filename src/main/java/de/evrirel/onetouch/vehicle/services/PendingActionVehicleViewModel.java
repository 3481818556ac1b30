/*
 * Declares the contract shared by single and aggregate pending-action view models: the vehicle,
 * observables for the current action type, its status and the module lock, plus success and clear
 * hooks. The nested PendingActionStatus enum also supplies the rule for merging several statuses
 * into one.
 */
package de.evrirel.onetouch.vehicle.services;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.ixmevex.quartettappkit.viewmodel.ViewModel;

import java.io.Serializable;

public interface PendingActionVehicleViewModel<ActionType extends Serializable> extends UserFacingPendingAction, ViewModel, DashboardViewModel {
	enum PendingActionStatus
	{
		IN_PROGRESS(null),
		FINISHED_SUCCESSFULLY(null),
		FAILED(null);

		/**
		 * Held on the enum constant itself, so setError on, say, FAILED changes the error seen by
		 * every holder of FAILED.
		 */
		private @Nullable String localizedError;

		PendingActionStatus(@Nullable String localizedError) {
			this.localizedError = localizedError;
		}

		public void setError(@Nullable String localizedError) {
			this.localizedError = localizedError;
		}

		public @Nullable String getError() {
			return localizedError;
		}

		/**
		 * Folds the statuses pairwise from left to right, and a null or empty array yields null.
		 * Example: (FINISHED_SUCCESSFULLY, null, FAILED) goes null with FINISHED_SUCCESSFULLY to
		 * FINISHED_SUCCESSFULLY, stays FINISHED_SUCCESSFULLY with null, then becomes FAILED.
		 */
		public static @Nullable PendingActionStatus aggregateStatuses (@Nullable PendingActionStatus... pendingActionStatuses) {
			@Nullable PendingActionStatus pendingActionStatus = null;

			if (pendingActionStatuses != null) {
				for (PendingActionStatus actionStatus : pendingActionStatuses) {
					pendingActionStatus = aggregateTwoStatuses(pendingActionStatus, actionStatus);
				}
			}
			return pendingActionStatus;
		}

		/**
		 * Ranks IN_PROGRESS over FAILED over FINISHED_SUCCESSFULLY and returns null only when both
		 * inputs are null, so one running action keeps the result in progress even if another has
		 * failed.
		 */
		public static PendingActionStatus aggregateTwoStatuses (@Nullable PendingActionStatus status1, @Nullable PendingActionStatus status2) {
			@Nullable PendingActionStatus pendingActionStatus = null;

			if (status1 == PendingActionStatus.IN_PROGRESS || status2 == PendingActionStatus.IN_PROGRESS) {
				pendingActionStatus = PendingActionStatus.IN_PROGRESS;
			} else if (status1 == PendingActionStatus.FAILED || status2 == PendingActionStatus.FAILED) {
				pendingActionStatus = PendingActionStatus.FAILED;
			} else if (status1 == PendingActionStatus.FINISHED_SUCCESSFULLY || status2 == PendingActionStatus.FINISHED_SUCCESSFULLY) {
				pendingActionStatus = PendingActionStatus.FINISHED_SUCCESSFULLY;
			}

			return pendingActionStatus;
		}
	}


    @NonNull Vehicle getVehicle();

	@NonNull NotifyingObservableField<ActionType> getPendingActionTypeObservable();

	@NonNull NotifyingObservableField<PendingActionStatus> getPendingActionStatusObservable();

	void didCompleteActionSuccessfully();

    void clearServicePendingAction();

	@NonNull NotifyingObservableBoolean getIsModuleLockedObservable();
}
