/*
 * Wraps a push notification bundle for the geofencing service, tagged with the service id
 * geofence_v1, the same id GeofencingService passes to its base. The three flags tell the
 * AlertPushNotification base which kinds of notification this service handles: green and red zone
 * events, but not speed exceed events.
 */
package de.ixmevex.mbb.alerts;

import android.os.Bundle;
import android.support.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GeofencingPushNotification extends AlertPushNotification {
    /**
     * Marker annotation for task values; it declares no constants and only tags getTask.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Task {
    }

    /**
     * Throws IllegalArgumentException when the base rejects the bundle.
     */
    public GeofencingPushNotification(@NonNull Bundle notificationBundle) throws IllegalArgumentException {
        super(notificationBundle);
    }

    @Override
    @NonNull
    public String getServiceId() {
        return "geofence_v1";
    }

    @NonNull
    @Task
    @Override
    public String getTask() {
        // Overridden only to add the Task annotation; the value comes unchanged from the base.
        return super.getTask();
    }

    @Override
    boolean handleGreenZonePushNotifications() {
        return true;
    }

    @Override
    boolean handleRedZonePushNotifications() {
        return true;
    }

    @Override
    boolean handleSpeedExceedPushNotifications() {
        return false;
    }
}
