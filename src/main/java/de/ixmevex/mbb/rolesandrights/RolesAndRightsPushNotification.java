/*
 * Wraps a push notification bundle for the roles-and-rights service. The service id is fixed, and
 * validate rejects any task outside the four primary-user tasks in Task by throwing
 * IllegalArgumentException.
 */
package de.ixmevex.mbb.rolesandrights;

import android.os.Bundle;
import android.support.annotation.NonNull;

import de.ixmevex.logger.L;
import de.ixmevex.mbb.push.MBBPushNotification;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RolesAndRightsPushNotification extends MBBPushNotification {

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Task {
        String NOMINATE_PRIMARY_USER = "nominatePrimaryUser";
        String REACTIVATE_PRIMARY_USER = "reactivatePrimaryUser";
        String DISABLE_PRIMARY_USER = "disablePrimaryUser";
        String REVOKE_PRIMARY_USER = "revokePrimaryUser";
    }

    public RolesAndRightsPushNotification(@NonNull Bundle notificationBundle) throws IllegalArgumentException {
        super(notificationBundle);
    }

    @NonNull
    @Override
    public String getServiceId() {
        // Fixed id marking these notifications as roles-and-rights ones, whatever the bundle
        // contains.
        return "RolesNRights";
    }

    @Override
    @Task
    @NonNull
    public String getTask() {
        return super.getTask();
    }

    @Override
    protected void validate(@NonNull Bundle notificationBundle) throws IllegalArgumentException {
        String task = getTask();
        // This is a switch on a String, so a null task would throw NullPointerException here
        // instead of the IllegalArgumentException below; any unmatched value, such as "grantRole",
        // falls to default.
        switch (task) {
            case Task.NOMINATE_PRIMARY_USER:
            case Task.REACTIVATE_PRIMARY_USER:
            case Task.DISABLE_PRIMARY_USER:
            case Task.REVOKE_PRIMARY_USER:
                return;
            default:
                L.e("validate(): Unknown task %s.", task);
                throw new IllegalArgumentException(task + " is unknown.");
        }
    }
}
