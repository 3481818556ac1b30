/*
 * Push notification for the SubscriptionMgmt service. It accepts only the two task values declared
 * in Task and rejects any other task with IllegalArgumentException during construction.
 */
package de.ixmevex.mbb.push;

import android.os.Bundle;
import android.support.annotation.NonNull;

import de.ixmevex.logger.L;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SubscriptionManagementPushNotification extends MBBPushNotification {
    public SubscriptionManagementPushNotification(@NonNull Bundle notificationBundle) throws IllegalArgumentException {
        super(notificationBundle);
    }

    @NonNull
    @Override
    public String getServiceId() {
        return "SubscriptionMgmt";
    }

    /**
     * Overrides only to tag the value with the Task annotation; the value itself comes from the
     * base class.
     */
    @Task
    @NonNull
    @Override
    public String getTask() {
        return super.getTask();
    }

    @Override
    protected void validate(@NonNull Bundle notificationBundle) throws IllegalArgumentException {
        // Runs inside the base constructor, after the serviceId and task-key checks have passed.
        final String task = getTask();

        switch (task) {
            case Task.CHANGE_LOCAL_SERVICE_STATE:
            case Task.FACTORY_RESET:
                break;
            default:
                L.e("validate(): Unknown task %s.", task);
                throw new IllegalArgumentException(task + " is unknown.");
        }
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Task {
        String CHANGE_LOCAL_SERVICE_STATE = "changeLocalServiceState";
        String FACTORY_RESET = "factoryReset";
    }
}
