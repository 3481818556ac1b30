package de.ixmevex.mbb.vehicletracking;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;

import de.ixmevex.logger.L;
import de.ixmevex.mbb.push.MBBPushNotification;
import de.ixmevex.utility.util.Timestamp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This class represents a vehicle tracking push notification.
 */
public class VehicleTrackingPushNotification extends MBBPushNotification {
    /**
     * Every field is read with getString, so a missing key leaves it null; only the keys that
     * validate requires are known to exist.
     */
    @Nullable
    private final String commandId;

    @SpecialMode.Mode
    @Nullable
    private final String mode;

    @Nullable
    private final Timestamp endDate;

    @VehicleTrackingActionError.ErrorCode
    @Nullable
    private final String errorCode;

    @SystemState
    @Nullable
    private final String systemState;

    /**
     * @param notificationBundle The android push {@link Bundle notification bundle}.
     * @throws IllegalArgumentException If the android push bundle is invalid.
     */
    public VehicleTrackingPushNotification(@NonNull final Bundle notificationBundle) throws IllegalArgumentException {
        // The superclass constructor runs first and is expected to call validate, which throws
        // IllegalArgumentException for an unknown task or a missing required key.
        super(notificationBundle);

        commandId = notificationBundle.getString("CommandId");
        mode = notificationBundle.getString("Mode");
        // An absent or unparsable "End" value is expected to give null instead of an exception.
        endDate = Timestamp.fromUtcStringOptional(notificationBundle.getString("End"));
        errorCode = notificationBundle.getString("errorCode");
        systemState = notificationBundle.getString("State");
    }

    @NonNull
    @Override
    public String getServiceId() {
        // Fixed service id that routes these pushes to vehicle tracking.
        return "vts_v1";
    }

    /**
     * Overridden only to attach the Task string definition to the returned value.
     */
    @Task
    @NonNull
    @Override
    public String getTask() {
        return super.getTask();
    }

    /**
     * Returns the command id of this push notifications.
     *
     * @return The command id of this notification or <code>null</code> if the notification
     * corresponds to no action.
     * @see VehicleTrackingAction
     */
    @Nullable
    public String getCommandId() {
        return commandId;
    }

    /**
     * Returns the mode of this push notification.
     *
     * @return The name of the special mode or <code>null</code> if the notification contains
     * no mode.
     * @see SpecialMode
     */
    @SpecialMode.Mode
    @Nullable
    public String getMode() {
        return mode;
    }

    /**
     * Returns the end date which is set at this push notification.
     *
     * @return The end date which is set at this push notification or <code>null</code> if
     * the notification contains no end date.
     */
    @Nullable
    public Timestamp getEndDate() {
        return endDate;
    }

    /**
     * Returns the error code which is set at this push notification.
     *
     * @return The error code of this notification or <code>null</code> if the notification
     * contains no error code.
     * @see VehicleTrackingActionError
     */
    @VehicleTrackingActionError.ErrorCode
    @Nullable
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Returns the state which was set at this push notification.
     *
     * @return The state which was set at this push notification or <code>null</code> if
     * the notification contains no state.
     * @see SystemState
     */
    @SystemState
    @Nullable
    public String getSystemState() {
        return systemState;
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        // Compares the base notification fields first, then each nullable field, so two pushes are
        // equal only if both agree on every key.
        if (!super.equals(o)) {
            return false;
        }

        final VehicleTrackingPushNotification that = (VehicleTrackingPushNotification) o;

        if (commandId != null ? !commandId.equals(that.commandId) : that.commandId != null) {
            return false;
        }
        if (mode != null ? !mode.equals(that.mode) : that.mode != null) {
            return false;
        }
        if (endDate != null ? !endDate.equals(that.endDate) : that.endDate != null) {
            return false;
        }
        if (errorCode != null ? !errorCode.equals(that.errorCode) : that.errorCode != null) {
            return false;
        }
        return systemState != null ? systemState.equals(that.systemState) : that.systemState == null;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, in the same order, and 0 for null values, so equal
        // objects get equal hashes.
        int result = super.hashCode();
        result = 31 * result + (commandId != null ? commandId.hashCode() : 0);
        result = 31 * result + (mode != null ? mode.hashCode() : 0);
        result = 31 * result + (endDate != null ? endDate.hashCode() : 0);
        result = 31 * result + (errorCode != null ? errorCode.hashCode() : 0);
        result = 31 * result + (systemState != null ? systemState.hashCode() : 0);
        return result;
    }

    @Override
    protected void validate(@NonNull final Bundle notificationBundle) throws IllegalArgumentException {
        // The task comes from the superclass, which has already parsed the bundle by the time this
        // runs.
        final String task = super.getTask();
        switch (task) {
            // A finished command must name its command, or it cannot be matched to a pending
            // action.
            case Task.COMMAND_FINISHED:
                if (!notificationBundle.containsKey("CommandId")) {
                    L.e("validate(): CommandId not found in %s.", notificationBundle);
                    throw new IllegalArgumentException("CommandId not found.");
                }
                break;
            // A state change without a "State" key is rejected here, so getSystemState is non-null
            // for this task.
            case Task.STATE_CHANGED:
                if (!notificationBundle.containsKey("State")) {
                    L.e("validate(): State not found in %s.", notificationBundle);
                    throw new IllegalArgumentException("State not found.");
                }
                break;
            // These tasks need no extra keys.
            case Task.BATTERY_LOW:
            case Task.LICENSE_EXPIRATION_WARNING:
            case Task.DRIVER_CARDS_MISSING:
            case Task.GARAGE_CONFIMATION_MISSING:
            case Task.DIAGNOSTIC_FAIL:
            case Task.VEHICLE_NOT_REACHABLE:
            case Task.CERTIFICATE_DATA_MISSING:
            case Task.CERTIFICATE_GENERATION_STARTED:
            case Task.CERTIFICATE_PENDING:
            case Task.CERTIFICATE_READY:
            case Task.VTS_ACTIVATED:
            case Task.VTS_DEACTIVATED:
                break;
            // Any task not listed here is rejected, so a new task from the server fails until it
            // is added both here and in Task.
            default:
                L.e("validate(): Unknown task %s.", task);
                throw new IllegalArgumentException(task + " is unknown.");
        }
    }

    @NonNull
    @Override
    protected String additionalToStringInformation() {
        // Appended to the superclass toString.
        return ", commandId='" + commandId + '\'' +
                ", mode='" + mode + '\'' +
                ", endDate=" + endDate +
                ", errorCode=" + errorCode +
                ", systemState='" + systemState + '\'';
    }

    /**
     * Push task names accepted by validate; adding a value here also needs a case in validate.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @StringDef({
            Task.COMMAND_FINISHED,
            Task.STATE_CHANGED,
            Task.BATTERY_LOW,
            Task.LICENSE_EXPIRATION_WARNING,
            Task.DRIVER_CARDS_MISSING,
            Task.GARAGE_CONFIMATION_MISSING,
            Task.DIAGNOSTIC_FAIL,
            Task.VEHICLE_NOT_REACHABLE,
            Task.CERTIFICATE_DATA_MISSING,
            Task.CERTIFICATE_GENERATION_STARTED,
            Task.CERTIFICATE_PENDING,
            Task.CERTIFICATE_READY,
            Task.VTS_ACTIVATED,
            Task.VTS_DEACTIVATED
    })
    public @interface Task {
        String COMMAND_FINISHED = "CommandFinished";
        String STATE_CHANGED = "StateChanged";
        String BATTERY_LOW = "BatteryLow";
        String LICENSE_EXPIRATION_WARNING = "LicenseExpirationWarning";
        String DRIVER_CARDS_MISSING = "DriverCardsMissing";
        // The spelling must match the value sent by the service, so it stays as it is in both the
        // name and the string.
        String GARAGE_CONFIMATION_MISSING = "GarageConfimationMissing";
        String DIAGNOSTIC_FAIL = "DiagnosticFail";
        String VEHICLE_NOT_REACHABLE = "VehicleNotReachable";
        String CERTIFICATE_DATA_MISSING = "CertificateDataMissing";
        String CERTIFICATE_GENERATION_STARTED = "CertificateGenerationStarted";
        String CERTIFICATE_PENDING = "CertificatePending";
        String CERTIFICATE_READY = "CertificateReady";
        String VTS_ACTIVATED = "VTSActivated";
        String VTS_DEACTIVATED = "VTSDeactivated";
    }
}
