/*
 * Base class for push notifications built from an Android Bundle. The constructor reads task and
 * vin, then runs the shared checks followed by the subclass's validate, and throws
 * IllegalArgumentException if either fails. The shared checks require the bundle's serviceId to
 * equal getServiceId and a task key to be present. They also require a vin key unless requiresVin
 * is overridden to return false. Equality and hashing use only the concrete class, task and vin.
 */
package de.ixmevex.mbb.push;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;

public abstract class MBBPushNotification {
    public static final String SERVICE_ID = "serviceId";
    @NonNull
    private final String task;
    @Nullable
    private final String vin;

    /**
     * task and vin are set before validation so validate may read them. Subclass fields are still
     * unset here, because the super constructor runs first, so getServiceId and validate must not
     * depend on them.
     */
    protected MBBPushNotification(@NonNull Bundle notificationBundle) throws IllegalArgumentException {
        this.task = notificationBundle.getString("task");
        this.vin = notificationBundle.getString("vin");

        validateDefault(notificationBundle);
        validate(notificationBundle);
    }

    protected abstract void validate(@NonNull Bundle notificationBundle) throws IllegalArgumentException;

    /**
     * Overriding this to return false lets bundles without a vin pass, and getVin then returns
     * null.
     */
    protected boolean requiresVin() {
        return true;
    }

    @NonNull
    protected String additionalToStringInformation() {
        return "";
    }

    @NonNull
    public abstract String getServiceId();

    @NonNull
    public String getTask() {
        return task;
    }

    @Nullable
    public String getVin() {
        return vin;
    }

    @Override
    public boolean equals(Object object) {
        // Starts true so an identical reference, or matching class, task and vin, falls through
        // unchanged; two null vins count as equal.
        boolean equals = true;

        if (this != object) {
            if (object != null && getClass() == object.getClass()) {
                MBBPushNotification that = (MBBPushNotification) object;
                if (task.equals(that.task)) {
                    if (vin != null) {
                        equals = vin.equals(that.vin);
                    } else if (that.vin != null) {
                        equals = false;
                    }
                } else {
                    equals = false;
                }
            } else {
                equals = false;
            }
        }

        return equals;
    }

    @Override
    public int hashCode() {
        int result = task.hashCode();

        // A null vin contributes 0, which is consistent with equals treating two null vins as
        // equal.
        result = 31 * result + (vin != null ? vin.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + "{" +
                "task='" + task + '\'' +
                ", vin='" + vin + '\'' +
                additionalToStringInformation() +
                '}';
    }

    private void validateDefault(@NonNull Bundle notificationBundle) throws IllegalArgumentException {
        // Compared from getServiceId's side, so a missing serviceId counts as a mismatch instead
        // of throwing NullPointerException.
        if (!getServiceId().equals(notificationBundle.getString(SERVICE_ID))) {
            L.e("validate(): %s %s does not match %s.", SERVICE_ID, getServiceId(), notificationBundle.getString(SERVICE_ID));
            throw new IllegalArgumentException(SERVICE_ID + " does not match.");
        }

        if (!notificationBundle.containsKey("task")) {
            L.e("validate(): task not found in %s.", notificationBundle);
            throw new IllegalArgumentException("task not found.");
        }

        if (requiresVin() && !notificationBundle.containsKey("vin")) {
            L.e("validate(): vin not found in %s.", notificationBundle);
            throw new IllegalArgumentException("vin not found.");
        }
    }
}
