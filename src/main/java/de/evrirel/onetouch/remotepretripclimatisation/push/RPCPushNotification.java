/*
 * Builds the lookup table that the base push notification class uses to turn a climatisation
 * message key into a body string resource and a boolean flag. The constructor hands the bundle
 * straight to the base class, and this class adds no state of its own.
 */
package de.evrirel.onetouch.remotepretripclimatisation.push;

import android.os.Bundle;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.push.PushNotification;

import java.util.HashMap;
import java.util.Map;

public class RPCPushNotification extends PushNotification {
    private static final long serialVersionUID = -8858870873286316707L;

    public RPCPushNotification(@NonNull Bundle aBundle) {
        super(aBundle);
    }

    @Override
    @NonNull
    protected Map<String, PushNotification.PushNotificationMessageHolder> getPushNotificationMessageMapping() {
        // A fresh map is built on every call, so a caller can keep or change the result without
        // affecting later lookups.
        Map<String, PushNotification.PushNotificationMessageHolder> lKeyMapping = new HashMap<>();

        // Each holder pairs a body string with a flag. The flag is true for the unfetched, failed,
        // delayed and error keys, and false for the other four, including vehicleErrorRequest.
        // Keys are matched exactly and are case-sensitive.
        lKeyMapping.put("A_unfetched", new PushNotification.PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rclima_v1_A_unfetched, true));
        lKeyMapping.put("A_succeeded", new PushNotification.PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rclima_v1_A_succeeded, false));
        lKeyMapping.put("A_failed", new PushNotification.PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rclima_v1_A_failed, true));
        lKeyMapping.put("A_delayed", new PushNotification.PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rclima_v1_A_delayed, true));
        lKeyMapping.put("A_succeededDelayed", new PushNotification.PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rclima_v1_A_succeededDelayed, false));
        lKeyMapping.put("A_error", new PushNotification.PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rclima_v1_A_error, true));
        lKeyMapping.put("imClimaReady", new PushNotification.PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rclima_v1_imClimaReady, false));
        lKeyMapping.put("vehicleErrorRequest", new PushNotification.PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rclima_v1_vehicleErrorRequest, false));

        return lKeyMapping;
    }
}
