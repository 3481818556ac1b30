/*
 * Holds the vehicle, the service, and the enabled flag with its deactivation reason that the
 * service view models extending it share. Roles-and-rights questions are answered by looking up
 * this service's entry on the vehicle's backend vehicle by service id. The parameter and operation
 * lookups, the permission check and the required check all go through that one lookup, and each
 * falls back to null or false when nothing is found. Helpers post work to the worker handler or
 * the main thread.
 */
package de.evrirel.onetouch.vehicle.services;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.ObservableDeactivationReason;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.evrirel.onetouch.viewmodel.OneTouchObservableViewModel;
import de.ixmevex.mbb.MBBService;
import de.ixmevex.mbb.rolesandrights.Operation;
import de.ixmevex.mbb.rolesandrights.OperationId;
import de.ixmevex.mbb.rolesandrights.Parameter;
import de.ixmevex.mbb.rolesandrights.ParameterId;
import de.ixmevex.mbb.rolesandrights.Service;

public abstract class DefaultVehicleServiceViewModel<Observer, VehicleService extends MBBService> extends OneTouchObservableViewModel<Observer>
        implements VehicleServiceViewModel<VehicleService>, DashboardViewModel {

    @NonNull
    private final VehicleService service;
    @NonNull
    private final Vehicle vehicle;
    @NonNull
    private final NotifyingObservableBoolean isEnabled;
    @NonNull
    private final ObservableDeactivationReason deactivationReason;

    public DefaultVehicleServiceViewModel(@NonNull Vehicle vehicle, @NonNull VehicleService service) {
        // Both observables are final and created once per view model, so callbacks registered on
        // them stay attached for its lifetime.
        this.isEnabled = new NotifyingObservableBoolean();
        this.deactivationReason = new ObservableDeactivationReason();

        this.service = service;
        this.vehicle = vehicle;
    }


    @NonNull
    @Override
    public VehicleService getService() {
        return service;
    }

    @NonNull
    @Override
    public Vehicle getVehicle() {
        return vehicle;
    }

    @NonNull
    @Override
    public NotifyingObservableBoolean getIsEnabled() {
        return isEnabled;
    }

    @NonNull
    @Override
    public ObservableDeactivationReason getDeactivationReason() {
        return deactivationReason;
    }

    @Nullable
    public Parameter getOperationListParameter(@ParameterId @NonNull String parameterId) {
        Service operationListService = getRolesAndRightsService();
        if (operationListService != null) {
            return operationListService.getParameter(parameterId);
        } else {
            return null;
        }
    }

    @Nullable
    public Operation getOperationListOperation(@OperationId @NonNull String operationId) {
        Service operationListService = getRolesAndRightsService();
        if (operationListService != null) {
            return operationListService.getOperation(operationId);
        } else {
            return null;
        }
    }

    /**
     * True only when the operation exists and its permission equals "granted"; a missing
     * roles-and-rights entry or missing operation gives false.
     */
    public boolean isOperationAllowed(@OperationId @NonNull String operationId) {
        Operation operationListOperation = getOperationListOperation(operationId);
        if (operationListOperation != null) {
            return "granted".equals(operationListOperation.getPermission());
        } else {
            return false;
        }
    }

    @Nullable
    protected Service getRolesAndRightsService() {

        // Null when the vehicle has no backend vehicle or the service has no id; otherwise
        // whatever the backend vehicle returns for that id.
        de.ixmevex.mbb.Vehicle mbbVehicle = vehicle.getMbbVehicle();

        Service operationListService = null;
        if (mbbVehicle != null) {
            String serviceId = service.getServiceId();
            if (serviceId != null) {
                operationListService = mbbVehicle.getService(serviceId);
            }
        }
        return operationListService;
    }

    @Override
    public boolean isRolesAndRightsRequired() {
        // Defaults to false when there is no roles-and-rights entry for this service.
        boolean required = false;
        Service operationListService = getRolesAndRightsService();
        if (operationListService != null) {
            required = operationListService.isRolesAndRightsRequired();
        }
        return required;
    }

    public void postOnWorkerHandler(@NonNull Runnable runnable) {
        BackendManager.postOnWorkerHandler(runnable);
    }

    public void postOnUIThread(@NonNull Runnable runnable) {
        // Builds a new main-looper Handler on each call, so it can be called from any thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

}
