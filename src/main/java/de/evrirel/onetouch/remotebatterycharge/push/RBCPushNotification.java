/*
 * Builds an RBC notification from a push Bundle through the PushNotification base class. It also
 * supplies the table that pairs each message key it knows with a body string resource and a
 * boolean flag. Each resource name is the body prefix plus "rbatterycharge_v1_" plus the key. A
 * new HashMap is built on every call, so edits to one returned map never reach later calls.
 */
package de.evrirel.onetouch.remotebatterycharge.push;

import android.os.Bundle;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.push.PushNotification;

import java.util.HashMap;
import java.util.Map;

/**
 * Push notifications for RBC
 */

public class RBCPushNotification extends PushNotification {

    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
     * serialized fields stay compatible.
     */
    private static final long serialVersionUID = -8858870873286316707L;

    public RBCPushNotification(@NonNull Bundle bundle) {
        super(bundle);
    }

    @NonNull
    @Override
    protected Map<String, PushNotificationMessageHolder> getPushNotificationMessageMapping() {
        // The flag is true for A_unfetched, A_failed, A_delayed and A_error. It is false for
        // A_succeeded, A_succeededDelayed, imChrgReady and vehicleErrorRequest.
        Map<String, PushNotificationMessageHolder> pushNotificationMessageKeyMapping = new HashMap<>();
        // @formatter:off
        pushNotificationMessageKeyMapping.put("A_unfetched", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rbatterycharge_v1_A_unfetched, true));
        pushNotificationMessageKeyMapping.put("A_succeeded", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rbatterycharge_v1_A_succeeded, false));
        pushNotificationMessageKeyMapping.put("A_failed", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rbatterycharge_v1_A_failed, true));
        pushNotificationMessageKeyMapping.put("A_delayed", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rbatterycharge_v1_A_delayed, true));
        pushNotificationMessageKeyMapping.put("A_succeededDelayed", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rbatterycharge_v1_A_succeededDelayed, false));
        pushNotificationMessageKeyMapping.put("A_error", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rbatterycharge_v1_A_error, true));
        pushNotificationMessageKeyMapping.put("imChrgReady", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rbatterycharge_v1_imChrgReady, false));
        pushNotificationMessageKeyMapping.put("vehicleErrorRequest", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rbatterycharge_v1_vehicleErrorRequest, false));
        // @formatter:on
        return pushNotificationMessageKeyMapping;
    }

}
