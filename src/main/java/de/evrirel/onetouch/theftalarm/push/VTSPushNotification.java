/*
 * Maps the message keys of this service's push payloads to body string resources for the
 * PushNotification base class, which is built from the received Bundle.
 */
package de.evrirel.onetouch.theftalarm.push;

import android.os.Bundle;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.push.PushNotification;

import java.util.HashMap;
import java.util.Map;

public class VTSPushNotification extends PushNotification {
    private static final long serialVersionUID = -8114718972547003767L;

    public VTSPushNotification(@NonNull Bundle data) {
        super(data);
    }

    @Override
    @NonNull
    protected Map<String, PushNotificationMessageHolder> getPushNotificationMessageMapping() {
        HashMap<String, PushNotificationMessageHolder> pushNotificationMessageKeyMapping = new HashMap<>();

        // "StateChanged" is the only mapped key; its holder pairs the body string with true. The
        // map is rebuilt on each call.
        pushNotificationMessageKeyMapping.put("StateChanged", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_vts_v1_StateChanged, true));

        return pushNotificationMessageKeyMapping;
    }
}
