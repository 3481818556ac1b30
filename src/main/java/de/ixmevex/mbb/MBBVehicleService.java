/*
 * Base for services bound to one vehicle. It takes its connector from the vehicle and answers
 * permission questions (enabled state, operation rights, secure PIN need, authentication scope) by
 * looking up this service id in the vehicle's service data. Activate and deactivate check these
 * rules locally first and either delegate to the vehicle or post an insufficient-permissions error
 * without sending any request. Equality and hashing combine the service id with the vehicle's VIN.
 */
package de.ixmevex.mbb;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.AsyncCallbackUtil;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.exceptions.MBBInsufficientPermissionsException;
import de.ixmevex.mbb.rolesandrights.Operation;
import de.ixmevex.mbb.rolesandrights.Service;
import de.ixmevex.mbb.rolesandrights.ServiceStatus;
import de.ixmevex.utility.util.StringUtil;

/**
 * Abstract base class for all service classes that have a de.ixmevex.mbb.Vehicle instance as a relationship.
 *
 * @see de.ixmevex.mbb.Vehicle
 */
public abstract class MBBVehicleService extends MBBService {

    private static final long serialVersionUID = -7038687647685588205L;

    // region instance fields

    @NonNull
    private final Vehicle vehicle;

    protected MBBVehicleService(@NonNull String serviceId, @NonNull Vehicle vehicle) {
        super(vehicle.getMbbConnector(), serviceId);
        this.vehicle = vehicle;
    }

    @NonNull
    public Vehicle getVehicle() {
        return vehicle;
    }

    /**
     * Narrowed to non-null because the constructor here requires a service id.
     */
    @NonNull
    @Override
    public String getServiceId() {
        return super.getServiceId();
    }

    @Nullable
    public Service getOperationListService() {
        return vehicle.getService(getServiceId());
    }

    public boolean isEnabled() {
        return vehicle.isServiceEnabled(getServiceId());
    }

    public boolean isActivationAllowed() {
        Service service = getOperationListService();
        ServiceStatus serviceStatus = null;
        if (service != null) {
            serviceStatus = service.getServiceStatus();
        }

        // Activation is allowed only for status "disabled" with reason "deactivated". A service
        // disabled for any other reason, or missing from the vehicle's list, cannot be activated.
        return serviceStatus != null && "disabled".equals(serviceStatus.getStatus()) && "deactivated".equals(serviceStatus.getReason());
    }

    public boolean isDeactivationAllowed() {
        // Deactivation is allowed exactly when the service is currently enabled.
        return isEnabled();
    }

    public void activate(@NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        // The default completion handler may be null.
        activate(getDefaultCompletionHandler(), asyncCallback);
    }

    public void activate(@Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        if (isActivationAllowed()) {
            vehicle.activate(getScope(), getServiceId(), completionHandler, asyncCallback);
        } else {
            // A refused activation is reported through the same asynchronous path as a failed
            // request, so callers handle both the same way.
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), completionHandler, asyncCallback);
        }
    }

    public void deactivate(@NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        deactivate(getDefaultCompletionHandler(), asyncCallback);
    }

    public void deactivate(@Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Void, MBBException> asyncCallback) {
        if (isDeactivationAllowed()) {
            vehicle.deactivate(getScope(), getServiceId(), completionHandler, asyncCallback);
        } else {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), completionHandler, asyncCallback);
        }
    }

    // endregion

    // region public instance methods

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // The superclass check already covers the class and the service id, so only the VIN is
        // left to compare.
        if (super.equals(o) == false) {
            return false;
        }

        MBBVehicleService that = (MBBVehicleService) o;

        if (vehicle.getVIN().equals(that.vehicle.getVIN())) {
            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Built from the same two fields as equals, so equal services always share a hash code.
        result = 31 * result + vehicle.getVIN().hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "MBBVehicleService{" +
                "serviceId='" + getServiceId() + '\'' +
                "vehicle=" + vehicle.getVIN() +
                '}';
    }

    // endregion

    // region protected instance methods

    protected boolean isOperationAllowed(@NonNull String operationId) {
        // The single-argument overloads below use this service's own id.
        return isOperationAllowed(getServiceId(), operationId);
    }

    protected boolean isOperationAllowed(@NonNull String serviceId, @NonNull String operationId) {
        return vehicle.isPermissionGrantedForOperation(serviceId, operationId);
    }

    @Nullable
    protected Operation getOperation(@NonNull String operationId) {
        return getOperation(getServiceId(), operationId);
    }

    @Nullable
    protected Operation getOperation(@NonNull String serviceId, @NonNull String operationId) {
        return vehicle.getOperation(serviceId, operationId);
    }

    protected boolean requiresSecurePIN(@NonNull String operationId) throws MBBInsufficientPermissionsException {
        return requiresSecurePIN(getServiceId(), operationId);
    }

    protected boolean requiresSecurePIN(@NonNull String serviceId, @NonNull String operationId) throws MBBInsufficientPermissionsException {
        Operation operation = getOperation(serviceId, operationId);
        // An operation missing from the vehicle's list counts as no permission, so this throws
        // instead of returning false.
        if (operation == null) {
            throw new MBBInsufficientPermissionsException();
        }
        return operation.requiresSPIN();
    }

    @Override
    @NonNull
    public String getScope() {
        Service service = getOperationListService();
        String vehicleServiceScope = null;
        // Only the first authentication scope of the service is used. The base scope is the
        // fallback when the service is unknown, its scope list is empty, or that first entry is
        // blank.
        if (service != null && service.getAuthenticationScopes().isEmpty() == false) {
            vehicleServiceScope = service.getAuthenticationScopes().get(0);
        }
        if (StringUtil.isBlank(vehicleServiceScope)) {
            vehicleServiceScope = super.getScope();
        }
        return vehicleServiceScope;
    }

    // endregion
}
