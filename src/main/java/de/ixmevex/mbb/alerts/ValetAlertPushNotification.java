/*
 * Reads a valet alert push notification from an Android Bundle and reports the valetalert_v1
 * service id. validate runs the parent checks first and then requires a numeric doe entry for the
 * green zone enter and exit tasks. The handle flags accept green zone and speed-exceeding
 * notifications and decline red zone ones. The getters return the parent results unchanged and
 * only add annotations such as Task.
 */
package de.ixmevex.mbb.alerts;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.measurement.SpeedMeasurement;
import de.ixmevex.measurement.TimeMeasurement;
import de.ixmevex.utility.util.StringUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ValetAlertPushNotification extends AlertPushNotification {

    /**
     * Marker annotation kept at runtime and placed on getTask; it declares no elements.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Task {
    }

    public ValetAlertPushNotification(@NonNull Bundle notificationBundle) throws IllegalArgumentException {
        super(notificationBundle);
    }

    @Override
    @NonNull
    public String getServiceId() {
        return "valetalert_v1";
    }

    @Task
    @Override
    @NonNull
    public String getTask() {
        return super.getTask();
    }

    @Nullable
    @Override
    public SpeedMeasurement getMaximalSpeed() {
        return super.getMaximalSpeed();
    }

    @Nullable
    @Override
    public TimeMeasurement getDurationOfExceeding() {
        return super.getDurationOfExceeding();
    }

    @Override
    boolean handleGreenZonePushNotifications() {
        return true;
    }

    @Override
    boolean handleSpeedExceedPushNotifications() {
        return true;
    }

    @Override
    boolean handleRedZonePushNotifications() {
        // Red zone notifications are declined for this service, unlike the other two kinds.
        return false;
    }

    @Override
    protected void validate(@NonNull Bundle notificationBundle) throws IllegalArgumentException {
        super.validate(notificationBundle);
        final String task = getTask();

        // Any other task skips both doe checks below.
        final boolean taskIsEnterOrExitGreenZone = "vehicle_enters_green_zone".equals(task) || "vehicle_exits_green_zone".equals(task);

        // Green zone notifications must carry a numeric duration of exceeding
        if (taskIsEnterOrExitGreenZone && !notificationBundle.containsKey("doe")){
            L.e("validate(): doe not found in %s.", notificationBundle);
            throw new IllegalArgumentException("doe not found.");
        }
        // A present doe that is not numeric, such as abc, is rejected after being logged.
        if (taskIsEnterOrExitGreenZone && !StringUtil.isNumeric(notificationBundle.getString("doe"))) {
            L.e("validate(): doe not a number %s.", notificationBundle.getString("doe"));
            throw new IllegalArgumentException("doe not a number.");
        }
    }
}
