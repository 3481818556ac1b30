/*
 * Represents a push notification from the statusreport_v1 service that carries an operation, a
 * status and an optional request id, all read from the notification bundle. validate accepts only
 * the vehicle_data_ok and vehicle_data_nok tasks and rejects a bundle lacking operation or status
 * with IllegalArgumentException. Equality, hashing and the string fragment extend the base class
 * with these three values.
 */
package de.ixmevex.mbb.status;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.mbb.push.MBBPushNotification;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings("unused")
public class VehicleStatusReportPushNotification extends MBBPushNotification {

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Task {
        String VEHICLE_DATA_OK = "vehicle_data_ok";
        String VEHICLE_DATA_NOK = "vehicle_data_nok";
    }

    @NonNull
    private final String operation;
    @NonNull
    private final String status;
    @Nullable
    private final String requestId;

    /**
     * Bundle.getString yields null for a missing key, so requestId is null when the notification
     * omits it. Operation and status are the keys that validate requires.
     */
    public VehicleStatusReportPushNotification(@NonNull Bundle notificationBundle) throws IllegalArgumentException {
        super(notificationBundle);

        operation = notificationBundle.getString("operation");
        status = notificationBundle.getString("status");
        requestId = notificationBundle.getString("requestId");
    }

    @NonNull
    @Override
    public String getServiceId() {
        return "statusreport_v1";
    }

    @NonNull
    @Task
    @Override
    public String getTask() {
        return super.getTask();
    }

    @NonNull
    public String getOperation() {
        return operation;
    }

    @NonNull
    public String getStatus() {
        return status;
    }

    @Nullable
    public String getRequestId() {
        return requestId;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        boolean isEqual = this == o;

        if (!isEqual) {
            isEqual = (o != null) && (getClass() == o.getClass()) && super.equals(o);

            if (isEqual) {
                VehicleStatusReportPushNotification that = (VehicleStatusReportPushNotification)o;

                isEqual = operation.equals(that.operation);

                if (isEqual) {
                    isEqual = status.equals(that.status);

                    if (isEqual) {
                        // requestId may be null, so it is compared null-safely, unlike operation
                        // and status.
                        isEqual = (requestId != null) ? requestId.equals(that.requestId) : (that.requestId == null);
                    }
                }
            }
        }

        return isEqual;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();

        result = 31 * result + (operation.hashCode());
        result = 31 * result + (status.hashCode());
        result = 31 * result + ((requestId != null) ? requestId.hashCode() : 0);

        return result;
    }

    @Override
    protected void validate(@NonNull Bundle notificationBundle) throws IllegalArgumentException {
        // A task outside the two known values, or a missing operation or status key, is logged as
        // an error and then thrown as IllegalArgumentException. The keys are checked in order, so
        // a bundle lacking both reports operation.
        String task = super.getTask();

        switch (task) {
            case Task.VEHICLE_DATA_OK:
            case Task.VEHICLE_DATA_NOK:
                if (!notificationBundle.containsKey("operation")) {
                    L.e("validate(): operation not found in %s.", notificationBundle);
                    throw new IllegalArgumentException("operation not found.");
                } else if (!notificationBundle.containsKey("status")) {
                    L.e("validate(): status not found in %s.", notificationBundle);
                    throw new IllegalArgumentException("status not found.");
                }

                break;
            default:
                L.e("validate(): Unknown task %s.", task);
                throw new IllegalArgumentException(task + " is unknown.");
        }
    }

    @NonNull
    @Override
    protected String additionalToStringInformation() {
        // Returns a fragment that starts with a comma so it can follow the fields the base class
        // prints; a null requestId prints as 'null'.
        return ", operation='" + operation + '\'' +
                ", status='" + status + '\'' +
                ", requestId='" + requestId + '\'';
    }
}
