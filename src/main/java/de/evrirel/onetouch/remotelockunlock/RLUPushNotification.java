/*
 * Gives the PushNotification base a table from remote lock/unlock task keys to a body string
 * resource and a boolean flag. There is one "_ok" key and three numbered "_nok_" keys for each of
 * the two actions.
 */
package de.evrirel.onetouch.remotelockunlock;

import android.os.Bundle;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.push.PushNotification;

import java.util.HashMap;
import java.util.Map;

public class RLUPushNotification extends PushNotification {

	private static final long serialVersionUID = -1734780326403650518L;

	public RLUPushNotification(@NonNull Bundle extras) {
		super(extras);
	}

	@NonNull
	@Override
	protected Map<String, PushNotificationMessageHolder> getPushNotificationMessageMapping() {
		// A new map is built on every call. Its lock keys share the "lock_" prefix that
		// RLUPushHandler uses to pick the lock icon, and "unlock_" keys do not match that prefix.
		HashMap<String, PushNotificationMessageHolder> map = new HashMap<>();

		// Lock
		map.put("lock_ok", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rlu_v1_lock_ok, false));
		// Every "_nok_" entry carries true as its flag, and each "_ok" entry carries false.
		map.put("lock_nok_1", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rlu_v1_lock_nok_1, true));
		map.put("lock_nok_2", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rlu_v1_lock_nok_2, true));
		map.put("lock_nok_3", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rlu_v1_lock_nok_3, true));

		// Unlock
		map.put("unlock_ok", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rlu_v1_unlock_ok, false));
		map.put("unlock_nok_1", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rlu_v1_unlock_nok_1, true));
		map.put("unlock_nok_2", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rlu_v1_unlock_nok_2, true));
		map.put("unlock_nok_3", new PushNotificationMessageHolder(R.string.pushnotifications_push_notification_body_rlu_v1_unlock_nok_3, true));

		return map;
	}
}
