/*
 * Adds pending-action tracking to a refreshable vehicle-service view model through three
 * observables: action status, action type and module lock. A shared handler fills them from the
 * service's pending-action coordinator. The constructor seeds them from the coordinator's current
 * state and then subscribes. Each later coordinator notification goes to the same handler, and
 * logout unsubscribes again. Subclasses supply the action type and may override the success hook
 * and the error text.
 */
package de.evrirel.onetouch.vehicle.services;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.ixmevex.mbb.MBBPendingActionRefreshableVehicleService;
import de.ixmevex.mbb.PendingAction;
import de.ixmevex.mbb.PendingActionCoordinator;

import java.io.Serializable;

public abstract class DefaultPendingActionRefreshableVehicleServiceViewModel<Observer,
        Service extends MBBPendingActionRefreshableVehicleService<Action>,
        Action extends PendingAction<?, Error>, ActionType extends Serializable, Error extends Serializable>
        extends DefaultRefreshableVehicleServiceViewModel<Observer, Service> implements PendingActionVehicleServiceViewModel<Action, ActionType, Error> {

    @NonNull
    private final NotifyingObservableField<PendingActionVehicleViewModel.PendingActionStatus> pendingActionStatusObservable;
    @NonNull
    private final NotifyingObservableField<ActionType> pendingActionTypeObservable;
    @NonNull
    private final NotifyingObservableBoolean isModuleLockedObservable;

    @NonNull
    private final PendingActionCoordinatorChangedHandler<DefaultPendingActionRefreshableVehicleServiceViewModel<Observer, Service, Action, ActionType, Error>,
            Action, ActionType, Error> pendingActionCoordinatorChangedHandler;

    public DefaultPendingActionRefreshableVehicleServiceViewModel(@NonNull Vehicle vehicle, @NonNull Service service) {
        super(vehicle, service);

        pendingActionStatusObservable = new NotifyingObservableField<>();
        pendingActionTypeObservable = new NotifyingObservableField<>();
        isModuleLockedObservable = new NotifyingObservableBoolean();
        pendingActionCoordinatorChangedHandler = new PendingActionCoordinatorChangedHandler<>(this);

        // Runs after the observables and the handler exist, because the handler writes into them
        // straight away.
        registerPendingActionCoordinatorObserver();
    }

    /**
     * Seeding before adding the observer makes the observables reflect the coordinator even if it
     * never reports a change.
     */
    protected void registerPendingActionCoordinatorObserver() {
        // Set the last pending action operation status
        pendingActionCoordinatorChangedHandler.onPendingOperationCoordinatorChanged();
        getService().getPendingActionCoordinator().addObserver(this);
    }

    private void unregisterPendingActionCoordinatorObserver() {
        getService().getPendingActionCoordinator().removeObserver(this);
    }


    @Override
    protected void userLoggedOut() {
        super.userLoggedOut();
        // The superclass logout runs first, and it also drops the refresh-coordinator observer.
        unregisterPendingActionCoordinatorObserver();
    }

    @NonNull
    @Override
    public NotifyingObservableField<ActionType> getPendingActionTypeObservable() {
        return pendingActionTypeObservable;
    }

    @NonNull
    @Override
    public NotifyingObservableField<PendingActionVehicleViewModel.PendingActionStatus> getPendingActionStatusObservable() {
        return pendingActionStatusObservable;
    }

    @NonNull
    @Override
    public NotifyingObservableBoolean getIsModuleLockedObservable() {
        return isModuleLockedObservable;
    }

    @Override
    public void didCompleteActionSuccessfully() {
        //default stub, override in subclass
    }

    @Override
    public void clearServicePendingAction() {
        // Acts on the coordinator that the service owns, not on this view model's observables;
        // those follow on the next handler run.
        getPendingActionCoordinator().clear();
    }

    @NonNull
    @Override
    public PendingActionCoordinator<Action> getPendingActionCoordinator() {
        return getService().getPendingActionCoordinator();
    }

    @Override
    public synchronized void onPendingOperationCoordinatorChanged(@NonNull PendingActionCoordinator<Action> pendingActionCoordinator) {
        pendingActionCoordinatorChangedHandler.onPendingOperationCoordinatorChanged();
    }

    @NonNull
    @Override
    public String getLocalizedError(@Nullable Error error) {
        // Returns the same generic failure text for every error, null included; subclasses
        // override it to give specific messages.
        return getString(R.string.general_action_error_generic_pending_action_failure);
    }
}
