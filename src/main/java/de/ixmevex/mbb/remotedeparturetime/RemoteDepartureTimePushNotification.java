/*
 * Wraps a push notification for the timer-programming service and reads the action id, status,
 * user, error number and timer id from the incoming Bundle into final fields. validate decides,
 * from the task string the parent class provides, which of those keys must be present. It throws
 * IllegalArgumentException for an unknown task or a missing key. The numeric keys are parsed only
 * when numeric and otherwise stay null. equals, hashCode and additionalToStringInformation extend
 * the parent's versions with these five fields.
 */
package de.ixmevex.mbb.remotedeparturetime;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.mbb.push.MBBPushNotification;
import de.ixmevex.utility.util.StringUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings("WeakerAccess")
public class RemoteDepartureTimePushNotification extends MBBPushNotification
{
    /**
     * Task values this notification accepts; the annotation marks getTask's result as one of them.
     * The A_ prefixed tasks concern a specific action, and validate requires actionId and status
     * for them.
     */
    @Retention(value = RetentionPolicy.RUNTIME)
    public @interface Task
    {
        String A_SUCCEEDED = "A_succeeded";
        String A_FAILED = "A_failed";
        String A_FETCHED = "A_fetched";
        String A_UNFETCHED = "A_unfetched";
        String A_DELAYED = "A_delayed";
        String A_SUCCEEDED_DELAYED = "A_succeededDelayed";
        String A_FAILED_DELAYED = "A_failedDelayed";
        String A_ERROR = "A_error";

        String TM_CHRG_READY = "tmChrgReady";
        String TM_CLIMA_READY = "tmClimaReady";
        String CHRG_TGT_NOT_REACHABLE = "chrgTgtNotReachable";
        String CLIMA_TGT_NOT_REACHABLE = "climaTgtNotReachable";
        String DEPART_TIMER_DUE = "departTimerDue";
        String STATUS_DATA_CHANGED = "statusDataChanged";
        String SETTINGS_CHANGED = "settingsChanged";
        String PLUG_NOT_CONN_TM_CHRG = "plugNotConnTmChrg";
        String PLUG_NOT_CONN_TM_CLIMA = "plugNotConnTmClima";
        String VEHICLE_ERROR_REQUEST = "vehicleErrorRequest";
    }

    /**
     * Fields are read after the parent constructor has run; a missing key leaves the matching
     * field null.
     */
    public RemoteDepartureTimePushNotification(@NonNull Bundle notificationBundle) throws IllegalArgumentException
    {
        super(notificationBundle);
        this.actionId = notificationBundle.getString("actionId");
        this.status = notificationBundle.getString("status");
        this.user = notificationBundle.getString("user");
        String errorNumber = notificationBundle.getString("errorNumber");
        // A missing or non-numeric errorNumber gives null rather than an exception: "abc" yields
        // null, while "3" yields 3, which is FAILED_REJECTED. validate checks only that the key
        // exists, so a present but non-numeric value still ends up null here.
        this.errorCode = StringUtil.isNumeric(errorNumber) ? Integer.parseInt(errorNumber) : null;
        String timerIdString = notificationBundle.getString("timerId");
        this.timerId = StringUtil.isNumeric(timerIdString) ? Integer.parseInt(timerIdString) : null;
    }

    @NonNull
    @Override
    public String getServiceId()
    {
        // Constant service identifier shared by every notification of this class.
        return "timerprogramming_v1";
    }

    @Task
    @NonNull
    @Override
    public String getTask()
    {
        // Overridden only to attach the Task annotation to the parent's value.
        return super.getTask();
    }

    @Nullable
    public String getActionId()
    {
        return actionId;
    }

    @RemoteDepartureTimeAction.ActionStatus
    @Nullable
    public String getStatus()
    {
        return status;
    }

    @RemoteDepartureTimeErrorCode
    @Nullable
    public Integer getErrorCode()
    {
        return errorCode;
    }

    @Nullable
    public String getUser()
    {
        return user;
    }

    @Nullable
    public Integer getTimerId()
    {
        return timerId;
    }

    /**
     * Equal only when the parent's equals holds and all five fields here match, with null equal
     * only to null.
     */
    @Override
    public boolean equals(@Nullable Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        if (!super.equals(o))
        {
            return false;
        }

        RemoteDepartureTimePushNotification that = (RemoteDepartureTimePushNotification) o;

        if (actionId != null ? !actionId.equals(that.actionId) : that.actionId != null)
        {
            return false;
        }
        if (status != null ? !status.equals(that.status) : that.status != null)
        {
            return false;
        }
        if (errorCode != null ? !errorCode.equals(that.errorCode) : that.errorCode != null)
        {
            return false;
        }
        if (user != null ? !user.equals(that.user) : that.user != null)
        {
            return false;
        }
        return timerId != null ? timerId.equals(that.timerId) : that.timerId == null;
    }

    @Override
    public int hashCode()
    {
        // Combines the parent hash with the same five fields that equals compares, so equal
        // objects hash alike.
        int result = super.hashCode();
        result = 31 * result + (actionId != null ? actionId.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (errorCode != null ? errorCode.hashCode() : 0);
        result = 31 * result + (user != null ? user.hashCode() : 0);
        result = 31 * result + (timerId != null ? timerId.hashCode() : 0);
        return result;
    }

    @Override
    protected void validate(@NonNull Bundle notificationBundle) throws IllegalArgumentException
    {
        // Each flag names a bundle key the task requires. All start false, so tasks such as
        // settingsChanged require no extra keys.
        boolean actionIdNeeded = false;
        boolean statusNeeded = false;
        boolean errorNumberNeeded = false;
        boolean timerIdNeeded = false;

        // Switches on the parent's task directly; a null task would throw NullPointerException
        // here, because a switch on a null String throws.
        String task = super.getTask();

        switch (task)
        {
            case Task.A_FAILED_DELAYED:
            case Task.A_FAILED:
                // No break here: the failure tasks require errorNumber and then fall through so
                // that actionId and status are required as well. For example, "A_failed" needs all
                // three keys.
                errorNumberNeeded = true;
            case Task.A_SUCCEEDED:
            case Task.A_FETCHED:
            case Task.A_UNFETCHED:
            case Task.A_DELAYED:
            case Task.A_SUCCEEDED_DELAYED:
            case Task.A_ERROR:
                actionIdNeeded = true;
                statusNeeded = true;
                break;
            case Task.PLUG_NOT_CONN_TM_CHRG:
            case Task.PLUG_NOT_CONN_TM_CLIMA:
            case Task.DEPART_TIMER_DUE:
            case Task.TM_CHRG_READY:
            case Task.TM_CLIMA_READY:
                // These timer-related tasks need only timerId.
                timerIdNeeded = true;
                break;
            case Task.CHRG_TGT_NOT_REACHABLE:
            case Task.CLIMA_TGT_NOT_REACHABLE:
                break;
            case Task.SETTINGS_CHANGED:
            case Task.STATUS_DATA_CHANGED:
                break;
            case Task.VEHICLE_ERROR_REQUEST:
                errorNumberNeeded = true;
                break;
            // Any task not listed is rejected, so a new task value must be added both to Task and
            // to this switch.
            default:
                L.e("validate(): Unknown task %s.", task);
                throw new IllegalArgumentException(task + " is unknown.");
        }

        // Only the presence of the key is checked, not its value. A key that is present with a
        // null or non-numeric value passes.
        if (actionIdNeeded && !notificationBundle.containsKey("actionId"))
        {
            L.e("validate(): actionId not found in %s.", notificationBundle);
            throw new IllegalArgumentException("actionId not found.");
        }
        if (statusNeeded && !notificationBundle.containsKey("status"))
        {
            L.e("validate(): status not found in %s.", notificationBundle);
            throw new IllegalArgumentException("status not found.");
        }
        if (errorNumberNeeded && !notificationBundle.containsKey("errorNumber"))
        {
            L.e("validate(): errorNumber not found in %s.", notificationBundle);
            throw new IllegalArgumentException("errorNumber not found.");
        }
        if (timerIdNeeded && !notificationBundle.containsKey("timerId"))
        {
            L.e("validate(): timerId not found in %s.", notificationBundle);
            throw new IllegalArgumentException("timerId not found.");
        }
    }

    @NonNull
    @Override
    protected String additionalToStringInformation()
    {
        // Appended to the parent's string; errorCode is labelled errorNumber after its bundle key.
        return ", actionId='" + actionId + '\'' + ", status='" + status + '\'' + ", errorNumber=" + errorCode + ", user='" + user + '\'' + ", timerId=" + timerId;
    }

    @Nullable
    private final String actionId;
    @RemoteDepartureTimeAction.ActionStatus
    @Nullable
    private final String status;
    @RemoteDepartureTimeErrorCode
    @Nullable
    private final Integer errorCode;
    @Nullable
    private final String user;
    @Nullable
    private final Integer timerId;
}
