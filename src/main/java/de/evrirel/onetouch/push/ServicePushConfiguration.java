package de.evrirel.onetouch.push;

import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * Holder class for creating push notification configurations. Every push configuration
 * instance should have a {@link ServicePushHandler} for handling the push notification and
 * a {@link PushNotificationEventReceiver} that maps the push notification to the correct
 * view layer element.
 */
public abstract class ServicePushConfiguration {
    @NonNull
    private final ServicePushHandler servicePushHandler;
    @NonNull
    private final PushNotificationEventReceiver pushNotificationEventReceiver;

    /**
     * Creates a new {@link ServicePushConfiguration} instance.
     * @param servicePushHandler            Push notification handler for the corresponding push notifications.
     * @param pushNotificationEventReceiver Push notification event receiver that maps push
     *                                      notification events to the correct situations in the app.
     */
    public ServicePushConfiguration(@NonNull ServicePushHandler servicePushHandler, @NonNull PushNotificationEventReceiver pushNotificationEventReceiver) {
        this.servicePushHandler = servicePushHandler;
        this.pushNotificationEventReceiver = pushNotificationEventReceiver;
    }

    /**
     * Provides the corresponding push notification object handler for the type that is
     * represented by the corresponding {@link ServicePushHandler} and the
     * {@link PushNotificationEventReceiver}.
     * @param pushPayload   The push payload in the form of a {@link Bundle} that corresponds
     *                      to the push notification.
     * @return              Created {@link PushNotification} instance for the corresponding push notification.
     */
    public abstract PushNotification createPushNotification(Bundle pushPayload);

    /**
     * Provides the corresponding push notification handler to handle the received push notification.
     * @return The push notification handler implementation.
     */
    @NonNull
    public ServicePushHandler getServicePushHandler() {
        return servicePushHandler;
    }

    /**
     * Provides the corresponding push notification event receiver to handle the corresponding
     * events that result from the push notification.
     */
    @NonNull
    public PushNotificationEventReceiver getPushNotificationEventReceiver() {
        return pushNotificationEventReceiver;
    }
}
