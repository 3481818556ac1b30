/*
 * Parses a climatisation push notification from an Android Bundle, adding an action id, status,
 * user and numeric error number to what MBBPushNotification provides. The constructor does not
 * fail on missing keys; each field simply stays null. validate decides, from the task string,
 * which of actionId, status and errorNumber must be present. It rejects an unknown task or a
 * missing required key with IllegalArgumentException. equals, hashCode and the extra toString text
 * all cover the four added fields.
 */
package de.ixmevex.mbb.remotepretripclimatisation;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.mbb.push.MBBPushNotification;
import de.ixmevex.utility.util.StringUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RemotePretripClimatisationPushNotification extends MBBPushNotification {
    @Nullable
    private final String actionId;
    @RemotePretripClimatisationAction.ActionStatus
    @Nullable
    private final String status;
    @Nullable
    private final String user;
    @RemotePretripClimatisationActionError.ErrorCode
    @Nullable
    private final Integer errorCode;

    /**
     * The error number arrives as a string. It is parsed only when StringUtil.isNumeric accepts
     * it; otherwise errorCode stays null, so a missing or non-numeric value does not throw here.
     */
    public RemotePretripClimatisationPushNotification(@NonNull final Bundle bundle) throws IllegalArgumentException {
        super(bundle);

        this.actionId = bundle.getString("actionId");
        this.status = bundle.getString("status");
        this.user = bundle.getString("user");

        String errorNumberString = bundle.getString("errorNumber");

        if (StringUtil.isNumeric(errorNumberString)) {
            this.errorCode = Integer.parseInt(errorNumberString);
        } else {
            this.errorCode = null;
        }
    }

    @NonNull
    @Override
    public String getServiceId() {
        return "rclima_v1";
    }

    @Task
    @NonNull
    @Override
    public String getTask() {
        // Returns the inherited task unchanged; the override only adds the Task annotation.
        return super.getTask();
    }

    @Nullable
    public String getActionId() {
        return this.actionId;
    }

    @Nullable
    @RemotePretripClimatisationAction.ActionStatus
    public String getStatus() {
        return this.status;
    }

    @Nullable
    @RemotePretripClimatisationActionError.ErrorCode
    public Integer getErrorCode() {
        return this.errorCode;
    }

    @Nullable
    public String getUser() {
        return this.user;
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        final RemotePretripClimatisationPushNotification that = (RemotePretripClimatisationPushNotification) o;

        if (actionId != null ? !actionId.equals(that.actionId) : that.actionId != null) return false;
        if (status != null ? !status.equals(that.status) : that.status != null) return false;
        if (errorCode != null ? !errorCode.equals(that.errorCode) : that.errorCode != null)
            return false;
        return user != null ? user.equals(that.user) : that.user == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();

        result = 31 * result + (actionId != null ? actionId.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (errorCode != null ? errorCode.hashCode() : 0);
        result = 31 * result + (user != null ? user.hashCode() : 0);

        return result;
    }

    @Override
    protected void validate(@NonNull Bundle pushNotificationDictionary) throws IllegalArgumentException {
        // Each flag starts false and the switch sets the ones the task needs. The checks after the
        // switch test only that a key is present, not its value.
        boolean requiresActionId = false;
        boolean requiresStatus = false;
        boolean requiresErrorNumber = false;

        String task = super.getTask();

        switch (task) {
            // Status-change, settings-change and ready tasks need none of the three keys.
            case Task.STATUS_DATA_CHANGED:
            case Task.SETTINGS_CHANGED:
            case Task.IM_CLIMA_READY:
                break;
            // For example, A_failed sets requiresErrorNumber here and then falls through to also
            // set requiresActionId and requiresStatus, so all three keys are checked.
            case Task.A_FAILED:
            case Task.A_FAILED_DELAYED:
                requiresErrorNumber = true;
                // falls through: failed actions also need an action id and a status
            case Task.A_FETCHED:
            case Task.A_UNFETCHED:
            case Task.A_SUCCEEDED:
            case Task.A_DELAYED:
            case Task.A_SUCCEEDED_DELAYED:
            case Task.A_ERROR:
                requiresActionId = true;
                requiresStatus = true;
                break;
            // A vehicle error request needs only errorNumber, with no action id or status.
            case Task.VEHICLE_ERROR_REQUEST:
                requiresErrorNumber = true;
                break;
            // Every Task constant has a case above, so any other string ends up here, and a new
            // Task constant must get its own case.
            default:
                L.e("validate(): Unknown task %s.", task);
                throw new IllegalArgumentException(task + " is unknown.");
        }

        // containsKey passes a key that is present with a null value, in which case the
        // constructor stores null for that field.
        if (requiresActionId && !pushNotificationDictionary.containsKey("actionId")) {
            L.e("validate(): actionId not found in %s.", pushNotificationDictionary);
            throw new IllegalArgumentException("actionId not found.");
        }

        if (requiresStatus && !pushNotificationDictionary.containsKey("status")) {
            L.e("validate(): status not found in %s.", pushNotificationDictionary);
            throw new IllegalArgumentException("status not found.");
        }

        if (requiresErrorNumber && !pushNotificationDictionary.containsKey("errorNumber")) {
            L.e("validate(): errorNumber not found in %s.", pushNotificationDictionary);
            throw new IllegalArgumentException("errorNumber not found.");
        }
    }

    @NonNull
    @Override
    protected String additionalToStringInformation() {
        // Adds the extra fields in the same name=value style; errorCode is labelled errorNumber
        // after its bundle key.
        return ", actionId='" + this.actionId + '\'' +
                ", status='" + this.status + '\'' +
                ", errorNumber=" + this.errorCode +
                ", user='" + this.user + '\'';
    }

    /**
     * Task strings handled by validate: eight A_-prefixed action events and four others.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Task {
        String VEHICLE_ERROR_REQUEST = "vehicleErrorRequest";
        String STATUS_DATA_CHANGED = "statusDataChanged";
        String SETTINGS_CHANGED = "settingsChanged";
        String IM_CLIMA_READY = "imClimaReady";
        String A_ERROR = "A_error";
        String A_UNFETCHED = "A_unfetched";
        String A_FETCHED = "A_fetched";
        String A_SUCCEEDED = "A_succeeded";
        String A_FAILED = "A_failed";
        String A_DELAYED = "A_delayed";
        String A_SUCCEEDED_DELAYED = "A_succeededDelayed";
        String A_FAILED_DELAYED = "A_failedDelayed";
    }
}
