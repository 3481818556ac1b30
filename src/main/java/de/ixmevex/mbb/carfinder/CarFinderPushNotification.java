/*
 * Wraps a push notification bundle from the car-finder service, which reports the service id
 * carfinder_v1. The bundle goes to the base class. validate, an override of the base class hook,
 * accepts only the two geoposition tasks and rejects any other task with IllegalArgumentException.
 */
package de.ixmevex.mbb.carfinder;

import android.os.Bundle;
import android.support.annotation.NonNull;

import de.ixmevex.logger.L;
import de.ixmevex.mbb.push.MBBPushNotification;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CarFinderPushNotification extends MBBPushNotification {
    public CarFinderPushNotification(@NonNull final Bundle notificationBundle)
            throws IllegalArgumentException {
        super(notificationBundle);
    }

    @Override
    @NonNull
    public String getServiceId() {
        return "carfinder_v1";
    }

    @Override
    @Task
    @NonNull
    public String getTask() {
        return super.getTask();
    }

    @Override
    protected void validate(@NonNull Bundle notificationBundle) throws IllegalArgumentException {
        // The task is read through the base getter, not from the bundle parameter. An unknown
        // value is logged as an error before the exception is thrown.
        @Task final String task = super.getTask();
        switch (task) {
            case Task.GEOPOS_DATA_OK:
            case Task.GEOPOS_DATA_NOK:
                break;
            default:
                L.e("validate(): Unknown task %s.", task);
                throw new IllegalArgumentException(task + " is unknown.");
        }
    }

    /**
     * RUNTIME retention, unlike the SOURCE-retained ActionStatus. The constants are plain strings
     * matched in validate.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Task {
        String GEOPOS_DATA_OK = "geopos_data_ok";
        String GEOPOS_DATA_NOK = "geopos_data_nok";
    }
}
