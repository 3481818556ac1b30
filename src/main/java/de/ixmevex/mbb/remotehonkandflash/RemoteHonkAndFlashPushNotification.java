package de.ixmevex.mbb.remotehonkandflash;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;

import de.ixmevex.logger.L;
import de.ixmevex.mbb.push.MBBPushNotification;
import de.ixmevex.utility.util.StringUtil;
import de.ixmevex.utility.util.Timestamp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The remote honk and flash push notification.
 */
public class RemoteHonkAndFlashPushNotification extends MBBPushNotification {

    /**
     * Defines task types that can be reported with a remote honk and flash push notification.
     */
    @StringDef({Task.A_STARTED, Task.A_SUCCESSFUL, Task.A_TIMEOUT, Task.A_FAIL, Task.A_ABORTED})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Task {
        /** Occurs if the action is started. */
        String A_STARTED = "A_STARTED";

        /** Occurs if the action was successful. */
        String A_SUCCESSFUL = "A_SUCCESSFUL";

        /** Occurs if the vehicle is not able to perform the action. */
        String A_FAIL = "A_FAIL";

        /** Occurs if the action timed out. */
        String A_TIMEOUT = "A_TIMEOUT";

        /** Occurs if the remote honk and flash request is aborted. */
        String A_ABORTED = "A_ABORTED";
    }

    @NonNull
    private final String requestId;
    @RemoteHonkAndFlashActionError.ErrorCode
    @Nullable
    private final Integer errorCode;
    @Nullable
    private final Timestamp occurrenceTime;

    /**
     * Constructs the object with push notification data.
     *
     * @param notificationBundle the push notification data.
     * @throws IllegalArgumentException if the notification could not be parsed.
     */
    public RemoteHonkAndFlashPushNotification(@NonNull final Bundle notificationBundle)
            throws IllegalArgumentException {
        // The superclass constructor runs validate, so by the next line "rId" is known to be
        // present.
        super(notificationBundle);
        requestId = notificationBundle.getString("rId");

        // Absent or unparsable "vts" yields null; only non-fail tasks require the key in validate.
        occurrenceTime = Timestamp.fromDateTimeStringOptional(notificationBundle.getString("vts"));

        final String errorCodeString = notificationBundle.getString("rs");
        // A non-numeric or missing "rs" leaves the error code null rather than throwing; "12"
        // becomes 12.
        if (StringUtil.isNumeric(errorCodeString)) {
            errorCode = Integer.parseInt(errorCodeString);
        } else {
            errorCode = null;
        }
    }

    @NonNull
    @Override
    public String getServiceId() {
        return "rhonk_v1";
    }

    /**
     * Narrows the inherited task to the Task values; validate rejects any other string.
     */
    @Task
    @NonNull
    @Override
    public String getTask() {
        return super.getTask();
    }

    /**
     * Returns the id related with task.
     *
     * @return the related id.
     */
    @NonNull
    public String getRequestId() {
        return requestId;
    }

    /**
     * Returns the remote honk and flash action error code if one was set.
     *
     * @return the remote honk and flash action error code or {@code null}.
     */
    @RemoteHonkAndFlashActionError.ErrorCode
    @Nullable
    public Integer getErrorCode() {
        return errorCode;
    }

    /**
     * Returns the VTS date.
     *
     * @return the VTS date.
     */
    @Nullable
    public Timestamp getOccurrenceTime() {
        return occurrenceTime;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass() || !super.equals(o)) {
            return false;
        }

        RemoteHonkAndFlashPushNotification that = (RemoteHonkAndFlashPushNotification) o;

        // requestId is compared without a null check because validate guarantees "rId" exists.
        return requestId.equals(that.requestId) &&
                (errorCode != null ? errorCode.equals(that.errorCode) : that.errorCode == null) &&
                (occurrenceTime != null ? occurrenceTime.equals(that.occurrenceTime) :
                        that.occurrenceTime == null);

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Must use the same fields as equals so equal notifications hash alike.
        result = 31 * result + requestId.hashCode();
        result = 31 * result + (errorCode != null ? errorCode.hashCode() : 0);
        result = 31 * result + (occurrenceTime != null ? occurrenceTime.hashCode() : 0);
        return result;
    }

    @Override
    protected void validate(@NonNull final Bundle notificationBundle)
            throws IllegalArgumentException {
        // Every task needs "rId", since the service matches pushes to its pending action by this
        // id.
        if (!notificationBundle.containsKey("rId")) {
            L.e("validate(): rId not found in %s.", notificationBundle);
            throw new IllegalArgumentException("rId not found.");
        }

        boolean checkForErrors = false;
        boolean checkForOccurrenceTime = false;

        // Reads the task through super, matching how getTask is overridden, before the switch
        // picks which keys are mandatory.
        final String task = super.getTask();
        switch (task) {
            case Task.A_SUCCESSFUL:
            case Task.A_STARTED:
            case Task.A_TIMEOUT:
            case Task.A_ABORTED:
                checkForOccurrenceTime = true;
                break;

            // Only a failure must carry the "rs" error code; the other tasks must carry "vts"
            // instead.
            case Task.A_FAIL:
                checkForErrors = true;
                break;

            // An unknown task rejects the whole notification, so getTask can only return a Task
            // value.
            default:
                L.e("validate(): Unknown task %s.", task);
                throw new IllegalArgumentException(task + " is unknown.");
        }

        if (checkForErrors && !notificationBundle.containsKey("rs")) {
            L.e("validate(): rs not found in %s.", notificationBundle);
            throw new IllegalArgumentException("rs not found.");
        }

        if (checkForOccurrenceTime && !notificationBundle.containsKey("vts")) {
            L.e("validate(): vts not found in %s.", notificationBundle);
            throw new IllegalArgumentException("vts not found.");
        }
    }

    @NonNull
    @Override
    protected String additionalToStringInformation() {
        return ", requestId='" + requestId + '\'' +
                ", errorCode=" + errorCode +
                ", occurrenceTime=" + occurrenceTime;
    }
}
