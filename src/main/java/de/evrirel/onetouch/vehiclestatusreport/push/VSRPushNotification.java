/*
 * Push notification for the status report service that maps message keys from the payload to body
 * string resources.
 */
package de.evrirel.onetouch.vehiclestatusreport.push;

import android.os.Bundle;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.push.PushNotification;

import java.util.HashMap;
import java.util.Map;

public class VSRPushNotification extends PushNotification {

    private static final long serialVersionUID = -6167768794777000943L;

    public VSRPushNotification(@NonNull Bundle extrasBundle) {
        super(extrasBundle);
    }

    @NonNull
    @Override
    protected Map<String, PushNotificationMessageHolder> getPushNotificationMessageMapping() {
        // A new map is built on each call, with two keys whose holders differ in their string and
        // boolean flag.
        Map<String, PushNotificationMessageHolder> pushNotificationMessageKeyMapping = new HashMap<>();
        pushNotificationMessageKeyMapping.put("vehicle_data_ok", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_statusreport_v1_vehicle_data_ok, false));
        pushNotificationMessageKeyMapping.put("vehicle_data_nok", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_statusreport_v1_vehicle_data_nok, true));
        return pushNotificationMessageKeyMapping;
    }
}
