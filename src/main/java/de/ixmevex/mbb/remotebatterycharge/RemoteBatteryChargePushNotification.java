/*
 * Reads a battery charge push message from an Android Bundle into typed fields and checks that the
 * keys its task needs are present. The constructor hands the bundle to the parent first. It then
 * copies actionId, status and user as strings, and parses errorNumber and soc into integers only
 * when they are numeric. validate picks, from the task string, which keys must be present, and
 * throws IllegalArgumentException for an unknown task or a missing key. Task holds the known task
 * strings, which serve both as the annotation on getTask and as the switch labels.
 */
package de.ixmevex.mbb.remotebatterycharge;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.mbb.push.MBBPushNotification;
import de.ixmevex.utility.util.StringUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RemoteBatteryChargePushNotification extends MBBPushNotification {
    /**
     * Required by validate for every A_ task; null when the bundle lacks the key.
     */
    @Nullable
    private final String actionId;
    @RemoteBatteryChargeAction.ActionStatus
    @Nullable
    private final String status;
    @ChargeErrorCode
    @Nullable
    private final Integer errorCode;
    @Nullable
    private final String user;
    @Nullable
    private final Integer soc;

    public RemoteBatteryChargePushNotification(@NonNull final Bundle notificationBundle) throws IllegalArgumentException {
        super(notificationBundle);
        // Bundle.getString returns null for a missing key, so these reads never fail on their own.
        actionId = notificationBundle.getString("actionId");
        status = notificationBundle.getString("status");
        user = notificationBundle.getString("user");

        String errorNumber = notificationBundle.getString("errorNumber");
        // A missing or non-numeric value gives null rather than an exception, e.g. "12" gives 12
        // while "abc" gives null.
        if (StringUtil.isNumeric(errorNumber)) {
            errorCode = Integer.parseInt(errorNumber);
        } else {
            errorCode = null;
        }

        String socString = notificationBundle.getString("soc");
        // Same rule as errorNumber: soc stays null when the string is missing or not numeric.
        if (StringUtil.isNumeric(socString)) {
            soc = Integer.parseInt(socString);
        } else {
            soc = null;
        }
    }

    @Override
    @NonNull
    public String getServiceId() {
        // Constant service id returned for every battery charge message.
        return "rbatterycharge_v1";
    }

    @Task
    @NonNull
    @Override
    public String getTask() {
        // Returns the parent's value unchanged and marks it with the Task annotation.
        return super.getTask();
    }

    @Nullable
    public String getActionId() {
        return actionId;
    }

    @RemoteBatteryChargeAction.ActionStatus
    @Nullable
    public String getStatus() {
        return status;
    }

    @ChargeErrorCode
    @Nullable
    public Integer getErrorCode() {
        return errorCode;
    }

    @Nullable
    public String getUser() {
        return user;
    }

    @Nullable
    public Integer getSoc() {
        return soc;
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        boolean equals = false;
        if (this == o) {
            equals = true;
        } else if (o != null && getClass() == o.getClass() && super.equals(o)) {
            RemoteBatteryChargePushNotification that = (RemoteBatteryChargePushNotification) o;
            equals = (actionId != null ? actionId.equals(that.actionId) : that.actionId == null)
                    && (status != null ? status.equals(that.status) : that.status == null)
                    && (errorCode != null ? errorCode.equals(that.errorCode) : that.errorCode == null)
                    && (user != null ? user.equals(that.user) : that.user == null)
                    && (soc != null ? soc.equals(that.soc) : that.soc == null);
        }
        return equals;
    }

    @Override
    public int hashCode() {
        // Starts from the parent's hash and folds in each field with the 31 multiplier, a null
        // field adding 0. It covers the same fields that equals compares.
        int result = super.hashCode();
        result = 31 * result + (actionId != null ? actionId.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (errorCode != null ? errorCode.hashCode() : 0);
        result = 31 * result + (user != null ? user.hashCode() : 0);
        result = 31 * result + (soc != null ? soc.hashCode() : 0);
        return result;
    }

    @Override
    protected void validate(@NonNull final Bundle notificationBundle) throws IllegalArgumentException {
        String task = super.getTask();
        boolean actionIdRequired = false;
        boolean statusRequired = false;
        boolean errorNumberRequired = false;
        boolean socRequired = false;

        // Each case only sets flags. The key checks below then run in a fixed order, so a message
        // missing both actionId and status reports actionId.
        switch (task) {
            case Task.A_FETCHED:
            case Task.A_UNFETCHED:
            case Task.A_SUCCEEDED:
            case Task.A_DELAYED:
            case Task.A_SUCCEEDED_DELAYED:
            case Task.A_ERROR:
                actionIdRequired = true;
                statusRequired = true;
                break;
            case Task.A_FAILED:
            case Task.A_FAILED_DELAYED:
                actionIdRequired = true;
                statusRequired = true;
                errorNumberRequired = true;
                break;
            // These tasks need none of the four keys checked below.
            case Task.STATUS_DATA_CHANGED:
            case Task.SETTINGS_CHANGED:
            case Task.IM_CHRG_READY:
                break;
            case Task.SOC_CHANGED:
                socRequired = true;
                break;
            case Task.VEHICLE_ERROR_REQUEST:
                errorNumberRequired = true;
                break;
            // Any task string not listed here is rejected, so a new server task needs a case
            // before its messages pass validation.
            default:
                L.e("validate(): Unknown task %s.", task);
                throw new IllegalArgumentException(task + " is unknown.");
        }

        // Checks only that the key is present, not its value. For example, an A_failed message
        // with errorNumber "x" passes, but getErrorCode then returns null.
        if (actionIdRequired && !notificationBundle.containsKey("actionId")) {
            L.e("validate(): actionId not found in %s.", notificationBundle);
            throw new IllegalArgumentException("actionId not found.");
        }

        if (statusRequired && !notificationBundle.containsKey("status")) {
            L.e("validate(): status not found in %s.", notificationBundle);
            throw new IllegalArgumentException("status not found.");
        }

        if (errorNumberRequired && !notificationBundle.containsKey("errorNumber")) {
            L.e("validate(): errorNumber not found in %s.", notificationBundle);
            throw new IllegalArgumentException("errorNumber not found.");
        }

        if (socRequired && !notificationBundle.containsKey("soc")) {
            L.e("validate(): soc not found in %s.", notificationBundle);
            throw new IllegalArgumentException("soc not found.");
        }
    }

    /**
     * Runtime-retained annotation whose constants name the known task strings; the same constants
     * are the case labels in validate.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Task {
        String STATUS_DATA_CHANGED = "statusDataChanged";
        String SETTINGS_CHANGED = "settingsChanged";
        String IM_CHRG_READY = "imChrgReady";

        String A_FETCHED = "A_fetched";
        String A_UNFETCHED = "A_unfetched";
        String A_SUCCEEDED = "A_succeeded";
        String A_DELAYED = "A_delayed";
        String A_SUCCEEDED_DELAYED = "A_succeededDelayed";
        String A_ERROR = "A_error";
        String A_FAILED = "A_failed";
        String A_FAILED_DELAYED = "A_failedDelayed";

        String SOC_CHANGED = "socChanged";
        String VEHICLE_ERROR_REQUEST = "vehicleErrorRequest";
    }

    @NonNull
    @Override
    protected String additionalToStringInformation() {
        // Labels errorCode as errorNumber, the bundle key it was parsed from.
        return ", actionId='" + actionId + '\'' +
                ", status='" + status + '\'' +
                ", errorNumber=" + errorCode +
                ", user='" + user + '\'' +
                ", soc=" + soc;
    }
}
