/*
 * Builds an RDT notification from a push Bundle through PushNotification. It supplies the table
 * mapping each message key of the "timerprogramming_v1" service to a body string resource and a
 * boolean flag. Each resource name is the body prefix plus "timerprogramming_v1_" plus the key. A
 * new HashMap is built per call, so edits to one returned map don't reach later calls.
 */
package de.evrirel.onetouch.remotedeparturetime.push;

import android.os.Bundle;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.push.PushNotification;

import java.util.HashMap;
import java.util.Map;

/**
 * Push notifications for RDT
 */

public class RDTPushNotification extends PushNotification {

    /**
     * A fixed serialVersionUID keeps serialized instances compatible across builds while the
     * serialized fields stay unchanged.
     */
    private static final long serialVersionUID = -4919830886139388176L;

    public RDTPushNotification(@NonNull Bundle bundle) {
        super(bundle);
    }

    @NonNull
    @Override
    protected Map<String, PushNotificationMessageHolder> getPushNotificationMessageMapping() {
        // Fourteen keys are registered. The flag is false only for A_succeeded,
        // A_succeededDelayed, tmChrgReady and tmClimaReady, and true for the other ten.
        Map<String, PushNotificationMessageHolder> pushNotificationMessageKeyMapping = new HashMap<>();
        // @formatter:off
        pushNotificationMessageKeyMapping.put("A_unfetched", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_timerprogramming_v1_A_unfetched, true));
        pushNotificationMessageKeyMapping.put("A_succeeded", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_timerprogramming_v1_A_succeeded, false));
        pushNotificationMessageKeyMapping.put("A_failed", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_timerprogramming_v1_A_failed, true));
        pushNotificationMessageKeyMapping.put("A_delayed", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_timerprogramming_v1_A_delayed, true));
        pushNotificationMessageKeyMapping.put("A_succeededDelayed", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_timerprogramming_v1_A_succeededDelayed, false));
        pushNotificationMessageKeyMapping.put("A_error", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_timerprogramming_v1_A_error, true));
        pushNotificationMessageKeyMapping.put("tmChrgReady", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_timerprogramming_v1_tmChrgReady, false));
        pushNotificationMessageKeyMapping.put("tmClimaReady", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_timerprogramming_v1_tmClimaReady, false));
        pushNotificationMessageKeyMapping.put("vehicleErrorRequest", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_timerprogramming_v1_vehicleErrorRequest, true));
        // Entry order carries no meaning, because a HashMap keeps no insertion order. A key put
        // twice would keep only its later holder.
        pushNotificationMessageKeyMapping.put("departTimerDue", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_timerprogramming_v1_departTimerDue, true));
        pushNotificationMessageKeyMapping.put("plugNotConnTmChrg", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_timerprogramming_v1_plugNotConnTmChrg, true));
        pushNotificationMessageKeyMapping.put("plugNotConnTmClima", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_timerprogramming_v1_plugNotConnTmClima, true));
        pushNotificationMessageKeyMapping.put("chrgTgtNotReachable", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_timerprogramming_v1_chrgTgtNotReachable, true));
        pushNotificationMessageKeyMapping.put("climaTgtNotReachable", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_timerprogramming_v1_climaTgtNotReachable, true));
        // @formatter:on
        return pushNotificationMessageKeyMapping;
    }

}
