/*
 * Turns a remote-heating push message, carried in an Android Bundle, into an immutable
 * notification object. validate checks that the bundle holds operation and status, and that the
 * keys the task needs are present: requestId, error_code, or both. The constructor passes the
 * bundle to the superclass and then copies operation, status and requestId. It keeps error_code
 * only when it is numeric. equals and hashCode add these four fields to the superclass state, and
 * the Task string constants list every task that validate accepts.
 */
package de.ixmevex.mbb.remoteheating;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;

import de.ixmevex.logger.L;
import de.ixmevex.mbb.push.MBBPushNotification;
import de.ixmevex.utility.util.StringUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RemoteHeatingPushNotification extends MBBPushNotification {

    @NonNull
    private final String operation;

    @NonNull
    private final String status;

    @Nullable
    private final String requestId;

    /**
     * Null when the bundle has no error_code or its value is not numeric.
     */
    @HeatingActionError.ErrorCode
    @Nullable
    private final Integer errorCode;

    public RemoteHeatingPushNotification(@NonNull final Bundle notificationBundle) throws IllegalArgumentException {
        super(notificationBundle);

        this.operation = notificationBundle.getString("operation");
        this.status = notificationBundle.getString("status");
        this.requestId = notificationBundle.getString("requestId");

        // Only a string that StringUtil.isNumeric accepts is parsed, so "42" becomes 42. Any other
        // value leaves errorCode null, even when validate required the key to be present.
        String errorCodeString = notificationBundle.getString("error_code");
        if (StringUtil.isNumeric(errorCodeString)) {
            this.errorCode = Integer.parseInt(errorCodeString);
        } else {
            this.errorCode = null;
        }
    }

    @Override
    @NonNull
    public String getServiceId() {
        // Fixed service identifier for every remote-heating notification, whatever its task.
        return "rheating_v1";
    }

    @Task
    @Override
    @NonNull
    public String getTask() {
        return super.getTask();
    }

    @Nullable
    public String getRequestId() {
        return this.requestId;
    }

    @NonNull
    public String getOperation() {
        return this.operation;
    }

    @NonNull
    public String getStatus() {
        return this.status;
    }

    @HeatingActionError.ErrorCode
    @Nullable
    public Integer getErrorCode() {
        return this.errorCode;
    }

    @Override
    public boolean equals(@Nullable final Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        if (!super.equals(other)) return false;

        final RemoteHeatingPushNotification that = (RemoteHeatingPushNotification) other;

        // operation and status are compared without null checks, so both must be non-null here.
        // requestId and errorCode are compared null-safely, and two nulls count as equal.
        if (operation.equals(that.operation) && status.equals(that.status)) {
            if (requestId != null ? !requestId.equals(that.requestId) : that.requestId != null)
                return false;
            if (errorCode != null) {
                return errorCode.equals(that.errorCode);
            } else {
                return that.errorCode == null;
            }
        } else {
            return false;
        }
    }

    /**
     * Hashes the same fields that equals compares, so equal objects hash alike. A null requestId
     * or errorCode contributes 0.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + operation.hashCode();
        result = 31 * result + status.hashCode();
        result = 31 * result + (requestId != null ? requestId.hashCode() : 0);
        result = 31 * result + (errorCode != null ? errorCode.hashCode() : 0);
        return result;
    }

    @Override
    protected void validate(@NonNull final Bundle notificationBundle) throws IllegalArgumentException {
        // operation and status are required for every task, and they are checked before the task
        // is examined. Only key presence is tested, not the type or content of the values.
        if (!notificationBundle.containsKey("operation")) {
            L.e("validate(): operation not found in %s.", notificationBundle);
            throw new IllegalArgumentException("operation not found.");
        }

        if (!notificationBundle.containsKey("status")) {
            L.e("validate(): status not found in %s.", notificationBundle);
            throw new IllegalArgumentException("status not found.");
        }

        boolean requiresRequestId = false, requiresErrorCode = false;

        // The task comes from the superclass state, and it decides which optional keys must also
        // be present.
        final String task = super.getTask();
        switch (task) {
            // A successful start, stop or timer result must carry the requestId it answers, but no
            // error code.
            case Task.QSTART_OK:
            case Task.QSTOP_OK:
            case Task.DTIMER_OK:
                requiresRequestId = true;
                break;
            // All NOK's are the same
            case Task.QSTART_NOK_1:
            case Task.QSTART_NOK_2:
            case Task.QSTART_NOK_4:
            case Task.QSTOP_NOK_1:
            case Task.QSTOP_NOK_2:
            case Task.QSTOP_NOK_4:
            case Task.QSTARTSTOP_NOK_3:
            case Task.DTIMER_NOK_1:
            case Task.DTIMER_NOK_2:
            case Task.DTIMER_NOK_3:
            case Task.DTIMER_NOK_4:
                requiresRequestId = true;
                requiresErrorCode = true;
                break;
            // Status and settings change events carry an error_code but are not tied to a request,
            // so requestId may be absent.
            case Task.CLIMASTATUS_COMPLETED:
            case Task.CLIMASTATUS_CHANGED:
            case Task.TIMERSTATUS_CHANGED:
            case Task.CLIMASETTINGS_CHANGED:
                requiresErrorCode = true;
                break;
            // Any task outside these cases is rejected. For example, "qstart_nok_3" fails here,
            // because error 3 exists only as the shared "qstartstop_nok_3".
            default:
                L.e("validate(): Unknown task %s.", task);
                throw new IllegalArgumentException(task + " is unknown.");
        }

        if (requiresRequestId) {
            if (!notificationBundle.containsKey("requestId")) {
                L.e("validate(): requestId not found in %s.", notificationBundle);
                throw new IllegalArgumentException("requestId not found.");
            }
        }

        if (requiresErrorCode) {
            if (!notificationBundle.containsKey("error_code")) {
                L.e("validate(): error_code not found in %s.", notificationBundle);
                throw new IllegalArgumentException("error_code not found.");
            }
        }
    }

    /**
     * Appended to the superclass string form. Null fields print as the text null, and requestId is
     * printed inside quotes.
     */
    @NonNull
    @Override
    protected String additionalToStringInformation() {
        return ", operation='" + operation + '\'' +
                ", status='" + status + '\'' +
                ", requestId='" + requestId + '\'' +
                ", errorCode=" + errorCode;
    }

    @StringDef({
            Task.QSTART_OK,
            Task.QSTART_NOK_1,
            Task.QSTART_NOK_2,
            Task.QSTART_NOK_4,
            Task.QSTOP_OK,
            Task.QSTOP_NOK_1,
            Task.QSTOP_NOK_2,
            Task.QSTOP_NOK_4,
            Task.QSTARTSTOP_NOK_3,
            Task.DTIMER_OK,
            Task.DTIMER_NOK_1,
            Task.DTIMER_NOK_2,
            Task.DTIMER_NOK_3,
            Task.DTIMER_NOK_4,
            Task.TIMERSTATUS_CHANGED,
            Task.CLIMASTATUS_CHANGED,
            Task.CLIMASETTINGS_CHANGED,
            Task.CLIMASTATUS_COMPLETED
    })
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Task {
        String QSTART_OK = "qstart_ok";
        String QSTART_NOK_1 = "qstart_nok_1";
        String QSTART_NOK_2 = "qstart_nok_2";
        String QSTART_NOK_4 = "qstart_nok_4";

        String QSTOP_OK = "qstop_ok";
        String QSTOP_NOK_1 = "qstop_nok_1";
        String QSTOP_NOK_2 = "qstop_nok_2";
        String QSTOP_NOK_4 = "qstop_nok_4";

        // Error 3 has a single value shared by start and stop, so no qstart_nok_3 or qstop_nok_3
        // exists.
        String QSTARTSTOP_NOK_3 = "qstartstop_nok_3";

        String DTIMER_OK = "dtimer_ok";
        String DTIMER_NOK_1 = "dtimer_nok_1";
        String DTIMER_NOK_2 = "dtimer_nok_2";
        String DTIMER_NOK_3 = "dtimer_nok_3";
        String DTIMER_NOK_4 = "dtimer_nok_4";

        // The four change and completion events need error_code but not requestId in validate.
        String TIMERSTATUS_CHANGED = "timerstatus_changed";
        String CLIMASTATUS_CHANGED = "climastatus_changed";
        String CLIMASETTINGS_CHANGED = "climasettings_changed";
        String CLIMASTATUS_COMPLETED = "climastatus_completed";
    }
}
