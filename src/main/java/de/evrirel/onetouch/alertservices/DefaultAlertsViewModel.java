/*
 * Holds the shared observable state of an alert-service view model for data binding: the violation
 * list, the unread and profile counters, the reload and delete flags, the loading flag, the last
 * request error and a completion signal. All of these are created once and returned by getters.
 * This class never adds violations and never sets the profile counts or permission flags; it only
 * holds them. completeRequest ends a request by clearing the loading flag and then either
 * recording the error, or clearing it and emitting the completion signal.
 */
package de.evrirel.onetouch.alertservices;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.observables.NotifyingObservableInt;
import de.evrirel.onetouch.signal.SignalEmitter;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.evrirel.onetouch.vehicle.services.DefaultPendingActionRefreshableVehicleServiceViewModel;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.MBBPendingActionRefreshableVehicleService;
import de.ixmevex.mbb.alerts.AlertAction;
import de.ixmevex.mbb.alerts.AlertActionType;
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver;

import java.io.Serializable;

public abstract class DefaultAlertsViewModel<VehicleService extends MBBPendingActionRefreshableVehicleService<AlertAction>, ViolationViewModel extends AlertViolationViewModel> extends DefaultPendingActionRefreshableVehicleServiceViewModel<EmptyViewModelObserver, VehicleService, AlertAction, AlertActionType, Serializable> implements AlertsViewModel<VehicleService, ViolationViewModel> {

    @NonNull
    private final ObservableList<ViolationViewModel> alertViolationList = new ObservableArrayList<>();
    @NonNull
    private final NotifyingObservableInt unreadViolationsCount = new NotifyingObservableInt();

    @NonNull
    private final NotifyingObservableInt activeProfileCount = new NotifyingObservableInt();
    @NonNull
    private final NotifyingObservableInt maximumProfileCount = new NotifyingObservableInt();
    @NonNull
    private final ObservableInt maximumActiveProfileCount = new ObservableInt();
    /**
     * The reload and delete flags start false, the ObservableBoolean default, and nothing in this
     * class sets them.
     */
    @NonNull
    private final ObservableBoolean isReloadViolationsAllowed = new ObservableBoolean();
    @NonNull
    private final ObservableBoolean isDeleteViolationsAllowed = new ObservableBoolean();

    /**
     * Holds the error of the last failed request for the view; null means there is no error to
     * show.
     */
    @NonNull
    private final NotifyingObservableField<Exception> requestError = new NotifyingObservableField<>(null);
    @NonNull
    protected final NotifyingObservableBoolean isLoading = new NotifyingObservableBoolean();
    /**
     * One emitter lasts for the view model's lifetime, so listeners attached once are told of
     * every later completion.
     */
    @NonNull
    private final SignalEmitter requestCompleteSignalEmitter = new SignalEmitter();

    public DefaultAlertsViewModel(@NonNull Vehicle vehicle, @NonNull VehicleService vehicleService) {
        super(vehicle, vehicleService);
    }

    @Override
    public void completeRequest(@Nullable Exception e, boolean isErrorAlreadyHandled) {
        // On failure, loading stops either way. When isErrorAlreadyHandled is true, the error is
        // neither logged nor stored, so any earlier requestError stays and no completion signal
        // fires.
        if (e != null) {
            isLoading().set(false);
            if (!isErrorAlreadyHandled) {
                L.w(e, "completeRequest(): Error occurred while completing request from class %s", this);
                getRequestError().set(e);
            }
        } else {
            // On success, any earlier error is cleared before the signal is emitted, so completion
            // listeners see requestError as null.
            isLoading().set(false);
            getRequestError().set(null);
            getRequestCompleteSignal().emitSignal();
        }
    }

    @Override
    @NonNull
    public void markAllViolationsRead() {
        // Clears every item's unread flag, then sets the counter straight to 0 rather than
        // counting it down. With an empty list, only the counter changes.
        for (ViolationViewModel item : getAlertViolationList()) {
            item.getIsUnread().set(false);
        }
        unreadViolationsCount.set(0);
    }

    @Override
    @Nullable
    public AlertActionType getPendingActionType(@Nullable AlertAction action) {
        // A null action yields a null type instead of throwing.
        return action != null ? action.getActionType() : null;
    }

    @Override
    @NonNull
    public SignalEmitter getRequestCompleteSignal() {
        return requestCompleteSignalEmitter;
    }

    @Override
    public void clearRequestError() {
        getRequestError().set(null);
    }

    @Override
    @NonNull
    public NotifyingObservableBoolean isLoading() {
        return isLoading;
    }

    @Override
    @NonNull
    public NotifyingObservableField<Exception> getRequestError() {
        return requestError;
    }

    @Override
    @NonNull
    public NotifyingObservableInt getMaximumProfileCount() {
        return maximumProfileCount;
    }

    @NonNull
    public ObservableInt getMaximumActiveProfileCount() {
        return maximumActiveProfileCount;
    }

    @Override
    @NonNull
    public NotifyingObservableInt getActiveProfileCount() {
        return activeProfileCount;
    }

    @NonNull
    public ObservableBoolean getIsReloadViolationsAllowed() {
        return isReloadViolationsAllowed;
    }

    @NonNull
    public ObservableBoolean getIsDeleteViolationsAllowed() {
        return isDeleteViolationsAllowed;
    }

    @Override
    @NonNull
    public ObservableList<ViolationViewModel> getAlertViolationList() {
        return alertViolationList;
    }

    @NonNull
    public NotifyingObservableInt getUnreadViolationsCount() {
        return unreadViolationsCount;
    }
}
