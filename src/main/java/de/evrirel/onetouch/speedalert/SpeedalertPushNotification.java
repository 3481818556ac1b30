/*
 * Describes speed alert push notifications created from a bundle. It supplies the PushNotification
 * base with the table from message keys to localized body texts.
 */
package de.evrirel.onetouch.speedalert;

import android.os.Bundle;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.push.PushNotification;

import java.util.HashMap;
import java.util.Map;

public class SpeedalertPushNotification extends PushNotification {
    /**
     * Fixed so serialized notifications stay compatible as long as this class's serialized form
     * does not change.
     */
    private static final long serialVersionUID = -6688270689828389765L;

    public SpeedalertPushNotification(@NonNull Bundle bundle) {
        super(bundle);
    }

    @Override
    @NonNull
    protected Map<String, PushNotificationMessageHolder> getPushNotificationMessageMapping() {
        // A new map is built on every call. The flag is false for the two successful outcomes and
        // true for the failed activation, the failed deactivation and the two speed exceed
        // messages. Only the two exceed messages name an icon, the alert icon.
        HashMap<String, PushNotificationMessageHolder> pushNotificationMessageKeyMapping = new HashMap<>();
        pushNotificationMessageKeyMapping.put("activation_ok", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_speedalert_v1_activation_ok, false));
        pushNotificationMessageKeyMapping.put("activation_nok", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_speedalert_v1_activation_nok, true));

        pushNotificationMessageKeyMapping.put("deactivation_ok", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_speedalert_v1_deactivation_ok, false));
        pushNotificationMessageKeyMapping.put("deactivation_nok", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_speedalert_v1_deactivation_nok, true));

        pushNotificationMessageKeyMapping.put("vehicle_start_speed_exeed", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_speedalert_v1_vehicle_start_speed_exeed, true, R.drawable.icon_speedalert_push_alert_large_48dp));
        pushNotificationMessageKeyMapping.put("vehicle_end_speed_exeed", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_speedalert_v1_vehicle_end_speed_exeed, true, R.drawable.icon_speedalert_push_alert_large_48dp));

        return pushNotificationMessageKeyMapping;
    }
}
