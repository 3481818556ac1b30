/*
 * Parses a honk-and-flash push from its Bundle extras and supplies the base PushNotification with
 * a table from message keys to body text resources. Each entry also carries an error flag, true
 * for failure and timeout and false for success, which RHFPushHandler uses to pick the icon.
 */
package de.evrirel.onetouch.remotehockandflash.push;

import android.os.Bundle;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.push.PushNotification;

import java.util.HashMap;
import java.util.Map;

public class RHFPushNotification extends PushNotification
{
    /**
     * Fixed so serialized notifications stay readable across builds of this class.
     */
    private static final long serialVersionUID = 8628844497505656137L;

    public RHFPushNotification(@NonNull Bundle notificationExtras)
    {
        super(notificationExtras);
    }

    @NonNull
    @Override
    protected Map<String, PushNotificationMessageHolder> getPushNotificationMessageMapping()
    {
        // A new map is built on every call, so callers may change it without affecting later
        // calls.
        HashMap<String, PushNotificationMessageHolder> pushNotificationMessageKeyMapping = new HashMap<>();

        pushNotificationMessageKeyMapping.put("A_SUCCESSFUL", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rhonk_v1_A_SUCCESSFUL, false));
        pushNotificationMessageKeyMapping.put("A_FAIL", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rhonk_v1_A_FAIL, true));
        pushNotificationMessageKeyMapping.put("A_TIMEOUT", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rhonk_v1_A_TIMEOUT, true));

        return pushNotificationMessageKeyMapping;
    }

}
