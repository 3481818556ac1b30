/*
 * Wraps a push notification bundle for the speed alert service; the base constructor parses it and
 * may throw IllegalArgumentException. The three handle flags enable only speed-exceed
 * notifications, not green or red zone ones. The getter overrides return the base values
 * unchanged, adding annotations.
 */
package de.ixmevex.mbb.alerts;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.measurement.SpeedMeasurement;
import de.ixmevex.measurement.TimeMeasurement;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SpeedAlertPushNotification extends AlertPushNotification {

    public SpeedAlertPushNotification(@NonNull Bundle notificationBundle) throws IllegalArgumentException{
        super(notificationBundle);
    }

    @Override
    @NonNull
    public String getServiceId() {
        // Fixed service id for speed alert push notifications.
        return "speedalert_v1";
    }

    @Override
    @Task
    @NonNull
    public String getTask() {
        return super.getTask();
    }

    @Override
    @Nullable
    public SpeedMeasurement getMaximalSpeed() {
        return super.getMaximalSpeed();
    }

    @Override
    @Nullable
    public TimeMeasurement getDurationOfExceeding() {
        return super.getDurationOfExceeding();
    }

    /**
     * Runtime-retained marker annotation with no members, placed on getTask's result.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Task {
    }

    @Override
    boolean handleGreenZonePushNotifications() {
        return false;
    }

    @Override
    boolean handleRedZonePushNotifications() {
        return false;
    }

    /**
     * The only handle flag returning true, so speed-exceed notifications are the ones this class
     * handles.
     */
    @Override
    boolean handleSpeedExceedPushNotifications() {
        return true;
    }
}
