/*
 * Declares the view model contract for one refreshable vehicle service whose remote operations run
 * as pending actions, joining the refresh contract and the pending-action coordinator contract
 * through shared Action, ActionType and Error type parameters.
 */
package de.evrirel.onetouch.vehicle.services;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.ixmevex.mbb.MBBPendingActionRefreshableVehicleService;
import de.ixmevex.mbb.PendingAction;

import java.io.Serializable;

public interface PendingActionRefreshableVehicleServiceViewModel<Service extends MBBPendingActionRefreshableVehicleService<Action>, Action extends PendingAction<?, Error>, ActionType extends Serializable, Error extends Serializable> extends RefreshableVehicleServiceViewModel<Service>, PendingActionVehicleServiceViewModel<Action, ActionType, Error> {
    @NonNull NotifyingObservableField<ActionType> getPendingActionTypeObservable();

    void clearServicePendingAction();
}
