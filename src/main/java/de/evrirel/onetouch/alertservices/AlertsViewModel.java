/*
 * Declares what a view model for a vehicle alert service offers its views. It combines
 * pending-action refreshing, keyed by AlertActionType with Serializable extras, with service
 * request sending. It exposes an observable violation list plus observable maximum and active
 * profile counts.
 */
package de.evrirel.onetouch.alertservices;

import android.databinding.ObservableList;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.observables.NotifyingObservableInt;
import de.evrirel.onetouch.vehicle.services.PendingActionRefreshableVehicleServiceViewModel;
import de.evrirel.onetouch.vehicle.services.ServiceRequestSendingViewModel;
import de.ixmevex.mbb.MBBPendingActionRefreshableVehicleService;
import de.ixmevex.mbb.alerts.AlertAction;
import de.ixmevex.mbb.alerts.AlertActionType;

import java.io.Serializable;
import java.util.Collection;

public interface AlertsViewModel<VehicleService extends MBBPendingActionRefreshableVehicleService<AlertAction>, ViolationViewModel extends AlertViolationViewModel> extends PendingActionRefreshableVehicleServiceViewModel<VehicleService, AlertAction, AlertActionType, Serializable>, ServiceRequestSendingViewModel<VehicleService> {

    @NonNull
    ObservableList<ViolationViewModel> getAlertViolationList();

    @NonNull
    NotifyingObservableInt getMaximumProfileCount();

    @NonNull
    NotifyingObservableInt getActiveProfileCount();

    /**
     * Clears the unread state of the listed violations.
     */
    void markAllViolationsRead();

    /**
     * Takes the violation view models the user deleted, of the same type as the items in
     * getAlertViolationList.
     */
    void violationItemsDeleted(@NonNull Collection<ViolationViewModel> deletedItems);
}
