/*
 * Maps the message keys of this service's push payloads to body string resources for the
 * PushNotification base class, which receives the raw Bundle through the constructor.
 */
package de.evrirel.onetouch.theftalarm.push;

import android.os.Bundle;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.push.PushNotification;

import java.util.HashMap;
import java.util.Map;

public class DWAPushNotification extends PushNotification {
    private static final long serialVersionUID = -3068427008082242239L;

    public DWAPushNotification(@NonNull Bundle data) {
        super(data);
    }

    @Override
    @NonNull
    protected Map<String, PushNotificationMessageHolder> getPushNotificationMessageMapping() {
        HashMap<String, PushNotificationMessageHolder> pushNotificationMessageKeyMapping = new HashMap<>();

        // Only the key "V_DT" is mapped; its holder pairs that body string with true. A new map is
        // built on every call.
        pushNotificationMessageKeyMapping.put  ("V_DT",                  new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_dwap_V_DT,                  true));

        return pushNotificationMessageKeyMapping;
    }
}
