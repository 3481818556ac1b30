/*
 * Declares the contract for a service view model that observes a PendingActionCoordinator, maps a
 * pending action to its user-facing type and turns an action error, even a null one, into a
 * non-null localized message.
 */
package de.evrirel.onetouch.vehicle.services;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.mbb.PendingAction;
import de.ixmevex.mbb.PendingActionCoordinator;

import java.io.Serializable;

public interface PendingActionVehicleServiceViewModel<Action extends PendingAction, ActionType extends Serializable, Error extends Serializable> extends PendingActionVehicleViewModel<ActionType>, PendingActionCoordinator.Observer<Action> {
    @NonNull PendingActionCoordinator<Action> getPendingActionCoordinator();

    @NonNull String getLocalizedError(@Nullable Error error);

    @Nullable ActionType getPendingActionType(@Nullable Action pendingAction);
}
