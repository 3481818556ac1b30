/*
 * Combines several pending-action child view models into one view model that exposes an aggregate
 * pending-action type, status and module-locked flag. A subclass passes its children to
 * setPendingActionViewModels, which stores them and hooks a property-changed callback onto each
 * child's three observables. Whenever a child changes, the matching aggregate is recomputed over
 * all children and written to this object's own observable. Type and status come from the abstract
 * getAggregatePendingAction and getAggregatePendingActionStatus, while the lock flag is the OR of
 * every child's lock flag; refresh aggregation is inherited and wired separately.
 */
package de.evrirel.onetouch.vehicle.services;

import android.databinding.Observable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.vehicle.Vehicle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Class which implements common functionality for aggregate pending action view models. It aggregates multiple
 * pending action view models.
 */
public abstract class PendingActionRefreshableVehicleServiceAggregateViewModel<Observer, ActionType extends Serializable>
        extends RefreshableVehicleServiceAggregateViewModel<Observer> implements PendingActionVehicleViewModel<ActionType> {
    @NonNull
    private Vehicle vehicle;

    @NonNull
    private final List<PendingActionVehicleViewModel> pendingActionVehicleViewModels = new ArrayList<>();
    @NonNull
    private final NotifyingObservableBoolean isModuleLockedObservable = new NotifyingObservableBoolean(false);
    @NonNull
    private final NotifyingObservableField<ActionType> pendingActionTypeObservable = new NotifyingObservableField<>();
    @NonNull
    private final NotifyingObservableField<PendingActionStatus> pendingActionStatusObservable = new NotifyingObservableField<>();

    /**
     * Only stores the vehicle; the aggregate observables stay at their initial values until a
     * subclass supplies children through setPendingActionViewModels.
     */
    public PendingActionRefreshableVehicleServiceAggregateViewModel(@NonNull Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    /**
     * Method for setting PendingActionViewModels
     * Listeners will be registered and used for global action callbacks inside this class
     */
    protected void setPendingActionViewModels(@NonNull PendingActionVehicleViewModel... pendingActionVehicleViewModels)
    {
        // Children are appended, and the three register calls below then walk the whole list, so a
        // second call would add another set of callbacks to children passed earlier; pass all
        // children in a single call.
        Collections.addAll(this.pendingActionVehicleViewModels, pendingActionVehicleViewModels);
        registerPendingActionTypeObservers();
        registerPendingActionStatusObservers();
        registerModuleLockedObservers();
    }

    private void registerPendingActionTypeObservers()
    {
        for (final PendingActionVehicleViewModel pendingActionVehicleViewModel : pendingActionVehicleViewModels) {
            // The callback ignores which child fired and asks the subclass for a fresh aggregate,
            // so getAggregatePendingAction has to read all children itself.
            pendingActionVehicleViewModel.getPendingActionTypeObservable().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
                    // observe if any service has pendingAction != null and assign to ObservableField
                    ActionType aggregatePendingAction = getAggregatePendingAction();
                    getPendingActionTypeObservable().set(aggregatePendingAction);
                }

            }, true);
        }
    }

    private void registerPendingActionStatusObservers()
    {
        for (final PendingActionVehicleViewModel pendingActionVehicleViewModel : pendingActionVehicleViewModels) {
            pendingActionVehicleViewModel.getPendingActionStatusObservable().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    // Same pattern as for the type: the subclass combines the children's statuses,
                    // and PendingActionStatus.aggregateStatuses provides the IN_PROGRESS over
                    // FAILED over FINISHED_SUCCESSFULLY ranking for that.
                    PendingActionStatus status = getAggregatePendingActionStatus();
                    getPendingActionStatusObservable().set(status);
                }

            }, true);
        }
    }

    private void registerModuleLockedObservers()
    {
        for (final PendingActionVehicleViewModel pendingActionVehicleViewModel : pendingActionVehicleViewModels) {
            pendingActionVehicleViewModel.getIsModuleLockedObservable().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    getIsModuleLockedObservable().set(isAnyChildViewModelLocked());
                }

            }, true);
        }
    }

    /**
     * Aggregated pending action which is not null if there is a pending action in any PendingActionVehicleViewModel
     */
    @Nullable
    public abstract ActionType getAggregatePendingAction();

    public abstract @Nullable PendingActionStatus getAggregatePendingActionStatus();

    /**
     * Returns true if at least one child reports locked, and false with no children or all
     * unlocked; the loop uses |= without a break, so every child's flag is read.
     */
    private boolean isAnyChildViewModelLocked() {
        boolean isViewModellocked = false;
        for (final PendingActionVehicleViewModel pendingActionVehicleViewModel : pendingActionVehicleViewModels) {
            isViewModellocked |= pendingActionVehicleViewModel.getIsModuleLockedObservable().get();
        }
        return isViewModellocked;
    }

    @Override
    public void clearServicePendingAction() {
        // Only fans the clear out to the children; this object's observables change only when the
        // children's observables change and fire the callbacks registered above.
        for (final PendingActionVehicleViewModel pendingActionVehicleViewModel : pendingActionVehicleViewModels) {
            pendingActionVehicleViewModel.clearServicePendingAction();
        }
    }

    @NonNull
    @Override
    public Vehicle getVehicle() {
        return vehicle;
    }

    @NonNull
    @Override
    public NotifyingObservableBoolean getIsModuleLockedObservable() {
        return isModuleLockedObservable;
    }

    @NonNull
    @Override
    public NotifyingObservableField<ActionType> getPendingActionTypeObservable() {
        return pendingActionTypeObservable;
    }

    @NonNull
    @Override
    public NotifyingObservableField<PendingActionStatus> getPendingActionStatusObservable() {
        return pendingActionStatusObservable;
    }
}
