/*
 * Parses and checks a push notification Bundle that reports the outcome of a lock or unlock
 * request. validate rejects the bundle unless it holds requestId, operation and status and a known
 * task. A success task must also carry result_data, and a failure task must carry error_code. The
 * constructor copies those strings from the same keys and turns a numeric error_code into an
 * Integer. getServiceId always answers the fixed "rlu_v1", and equals, hashCode and
 * additionalToStringInformation extend the superclass versions with the five fields of this class.
 */
package de.ixmevex.mbb.status;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.mbb.push.MBBPushNotification;
import de.ixmevex.utility.util.StringUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LockUnlockPushNotification extends MBBPushNotification {

    /**
     * The eight task strings validate accepts: the two *_OK values require result_data, and the
     * six *_NOK_n values require error_code.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Task {
        String LOCK_OK = "lock_ok";
        String LOCK_NOK_1 = "lock_nok_1";
        String LOCK_NOK_2 = "lock_nok_2";
        String LOCK_NOK_3 = "lock_nok_3";
        String UNLOCK_OK = "unlock_ok";
        String UNLOCK_NOK_1 = "unlock_nok_1";
        String UNLOCK_NOK_2 = "unlock_nok_2";
        String UNLOCK_NOK_3 = "unlock_nok_3";
    }

    /**
     * Returned unchanged by getServiceId for every instance.
     */
    private static final String SERVICE_ID = "rlu_v1";

    @NonNull
    private final String requestId;

    @NonNull
    private final String operation;

    @NonNull
    private final String status;

    /**
     * Read for every task, so it is null whenever the bundle has no result_data, which validate
     * allows for the failure tasks.
     */
    @Nullable
    private final String resultData;

    /**
     * Holds the parsed error_code when StringUtil.isNumeric accepts the string, e.g. "3" gives 3;
     * any rejected string such as "abc" leaves it null.
     */
    @Nullable
    @LockUnlockActionError.ErrorCode
    private final Integer errorCode;

    /**
     * Throws IllegalArgumentException at the first problem it finds, in a fixed order: the three
     * common keys, then the task, then the key that task needs. The task comes from
     * super.getTask(), so the superclass must already return it when this runs.
     */
    @Override
    protected void validate(@NonNull Bundle notificationBundle) throws IllegalArgumentException {
        boolean checkResultData = false;
        boolean checkErrorCode = false;

        if (!notificationBundle.containsKey("requestId")) {
            L.e("validate(): requestId not found in %s.", notificationBundle);
            throw new IllegalArgumentException("requestId not found.");
        }
        if (!notificationBundle.containsKey("operation")) {
            L.e("validate(): operation not found in %s.", notificationBundle);
            throw new IllegalArgumentException("operation not found.");
        }
        if (!notificationBundle.containsKey("status")) {
            L.e("validate(): status not found in %s.", notificationBundle);
            throw new IllegalArgumentException("status not found.");
        }

        @Task String task = super.getTask();
        // Sets exactly one of the two flags. For example, "unlock_nok_2" sets checkErrorCode,
        // while an unlisted value such as "lock_pending" throws "lock_pending is unknown.".
        switch (task) {
            case Task.LOCK_OK:
            case Task.UNLOCK_OK:
                checkResultData = true;
                break;

            case Task.LOCK_NOK_1:
            case Task.LOCK_NOK_2:
            case Task.LOCK_NOK_3:
            case Task.UNLOCK_NOK_1:
            case Task.UNLOCK_NOK_2:
            case Task.UNLOCK_NOK_3:
                checkErrorCode = true;
                break;

            default:
                L.e("validate(): Unknown task %s.", task);
                throw new IllegalArgumentException(task + " is unknown.");
        }

        // Only the presence of the key is checked, so a null or non-numeric error_code still
        // passes here, and the constructor then stores null for it.
        if (checkResultData && !notificationBundle.containsKey("result_data")) {
            L.e("validate(): result_data not found in %s.", notificationBundle);
            throw new IllegalArgumentException("result_data not found.");
        } else if (checkErrorCode && !notificationBundle.containsKey("error_code")) {
            L.e("validate(): error_code not found in %s.", notificationBundle);
            throw new IllegalArgumentException("error_code not found.");
        }
    }

    /**
     * Reads the same keys that validate checks, plus result_data and error_code for every task; a
     * key the bundle lacks comes back as null.
     */
    public LockUnlockPushNotification(@NonNull Bundle notificationBundle) throws IllegalArgumentException {
        super(notificationBundle);
        this.requestId = notificationBundle.getString("requestId");
        this.operation = notificationBundle.getString("operation");
        this.status = notificationBundle.getString("status");
        this.resultData = notificationBundle.getString("result_data");
        String errorCodeString = notificationBundle.getString("error_code");
        if (StringUtil.isNumeric(errorCodeString)) {
            this.errorCode = Integer.parseInt(errorCodeString);
        } else {
            this.errorCode = null;
        }
    }

    @NonNull
    @Override
    public String getServiceId() {
        return SERVICE_ID;
    }

    /**
     * Only narrows the superclass value to the Task annotation; the returned string is not
     * changed.
     */
    @NonNull
    @Override
    @Task
    public String getTask() {
        return super.getTask();
    }

    @NonNull
    public String getRequestId() {
        return requestId;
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
    public String getResultData() {
        return resultData;
    }

    @Nullable
    public @LockUnlockActionError.ErrorCode Integer getErrorCode() {
        return errorCode;
    }

    /**
     * Starts with a comma so it can follow other text; resultData and errorCode may print as null.
     */
    @NonNull
    @Override
    protected String additionalToStringInformation() {
        return ", requestId='" + requestId + '\'' +
                ", operation='" + operation + '\'' +
                ", status='" + status + '\'' +
                ", resultData='" + resultData + '\'' +
                ", errorCode=" + errorCode;
    }

    /**
     * Equal only for the same concrete class, equal superclass state, the same three required
     * strings, and matching resultData and errorCode, where two nulls count as equal.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        LockUnlockPushNotification that = (LockUnlockPushNotification) o;

        if (!requestId.equals(that.requestId)) return false;
        if (!operation.equals(that.operation)) return false;
        if (!status.equals(that.status)) return false;
        if (resultData != null ? !resultData.equals(that.resultData) : that.resultData != null) return false;
        return errorCode != null ? errorCode.equals(that.errorCode) : that.errorCode == null;
    }

    /**
     * Folds the superclass hash with each field using the factor 31, with null fields adding 0, so
     * equal objects hash alike.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + requestId.hashCode();
        result = 31 * result + operation.hashCode();
        result = 31 * result + status.hashCode();
        result = 31 * result + (resultData != null ? resultData.hashCode() : 0);
        result = 31 * result + (errorCode != null ? errorCode.hashCode() : 0);
        return result;
    }
}
